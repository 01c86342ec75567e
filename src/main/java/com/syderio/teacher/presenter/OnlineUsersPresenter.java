/*
 * Loads the online users for a keyword into a RecyclerView adapter with pull-to-refresh.
 * loadOnlineUsers remembers the keyword and the refresh gesture reloads with it. Each successful
 * response replaces the adapter's list and posts the count on EventBus. The adapter exists from
 * construction, but initList must run before the list shows it or the refresh gesture works.
 */
package com.syderio.teacher.presenter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.OnLineAdapterBean;
import com.syderio.teacher.model.response.GetOnlineUsersResponse;
import com.syderio.teacher.view.RefreshRecyclerPairHolder;
import com.syderio.teacher.ui.adapter.OnLineFraAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.ui.fragment.OnLineFragment;
import com.syderio.teacher.api.TeacherApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OnlineUsersPresenter extends BasePresenter2<RefreshRecyclerPairHolder> {
    public OnLineFraAdapter adapter;

    private static final String TAG = OnLineFragment.class.getSimpleName();

    private String keyword;

    /**
     * Copies only the name and image path of each user; a null or empty result posts a count of 0.
     */
    private List<OnLineAdapterBean> toOnlineBeans(List<GetOnlineUsersResponse.GetOnlineUsersData> result) {
        List<OnLineAdapterBean> list = new ArrayList<>();
        if (result != null && result.size() != 0) {
            for (GetOnlineUsersResponse.GetOnlineUsersData staff : result) {
                OnLineAdapterBean onLineAdapterBean = new OnLineAdapterBean();
                onLineAdapterBean.name = staff.UserName;
                onLineAdapterBean.headPath = staff.UserImgPath;
                list.add(onLineAdapterBean);
            }
        }
        EventBus.getDefault().post(new MessageEvent(20105, list.size()));
        return list;
    }

    private void onOnlineUsersResponse(GetOnlineUsersResponse customResponse) {
        int status = customResponse.code;
        if (getView() != null) {
            getView().getRefreshLayout().setRefreshing(false);
        }
        // Non-200 responses and null data leave the current list untouched.
        if (status == 200) {
            if (customResponse.data != null) {
                adapter.setList(toOnlineBeans(customResponse.data));
            }
        }
        loading = false;

    }

    /**
     * The error message shows only when the list is empty, so rows from an earlier load stay
     * visible after a failed refresh.
     */
    private void onOnlineUsersError(Throwable t) {
        if (getView() == null) {
            loading = false;
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        if (adapter.getData().size() == 0) {
            activity.showLoadingDialog("获取在线人数出错");
        }
        loading = false;
    }

    public OnlineUsersPresenter(BaseActivity activity) {
        super(activity);
        adapter = new OnLineFraAdapter(new ArrayList<>());
    }

    /**
     * Passes null so the last keyword is reused.
     */
    private void refresh() {
        loadOnlineUsers(null);
    }

    private boolean loading = false;

    /**
     * Returns without a request when no keyword has ever been set. A new keyword clears the
     * visible list first, but only once the recycler already has an adapter.
     */
    public void loadOnlineUsers(String keyword) {
        if (this.keyword == null && keyword == null) {
            return;
        }
        loading = true;
        if (keyword != null) {
            this.keyword = keyword;
            if (adapter != null &&
                    getView() != null &&
                    getView().getRecyclerView() != null &&
                    getView().getRecyclerView().getAdapter() != null) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        }
        TeacherApi.getInstance().getOnlineUsers(this.keyword).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onOnlineUsersResponse, this::onOnlineUsersError);
    }

    public void initList() {
        getView().getRefreshLayout().setColorSchemeResources(R.color.colorPrimary);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(adapter);
        getView().getRefreshLayout().setOnRefreshListener(this::refresh);
    }

}
