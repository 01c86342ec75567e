/*
 * Shows a class's parents ranked by how long they have watched video classroom, pulled from the
 * teacher API with the school and class ids kept in SPUtils. loadData starts the request on an IO
 * thread and delivers it on the main thread to handleResponse or handleError, which stop the swipe
 * spinner and dismiss the tip dialog before acting. toBeans turns each server row into an
 * OnLineAdapterBean whose rank is its list position, and the adapter's list is replaced as a
 * whole. The first load shows a cancellable loading dialog, a swipe reloads quietly, and
 * refreshTask reloads once sixty seconds after each onStart unless onStop removes it first.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.OnLineAdapterBean;
import com.syderio.teacher.model.response.GetParentWatchTimesResponse;
import com.syderio.teacher.ui.adapter.OnLineFraAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils3;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class VideoClassroomParentCountActivity extends BaseActivity {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * Created in initView with an empty list; onLoadingCancel reads its size to decide whether to
     * cancel a request.
     */
    public OnLineFraAdapter adapter;

    /**
     * Holds only the most recent request, since each loadData call overwrites it; onDestroy and
     * onLoadingCancel unsubscribe through it.
     */
    private Subscription subscription;

    /**
     * 排名背景图id
     */
    private int getRankBackground(int index) {
        // Positions 0 to 2 get the three gold badges; any other position returns 0, so index 3
        // yields no drawable id.
        switch (index) {
            case 0:
                return R.drawable.bg_advertising_gold_no01;
            case 1:
                return R.drawable.bg_advertising_gold_no02;
            case 2:
                return R.drawable.bg_advertising_gold_no03;
            default:
                return 0;
        }
    }

    private void loadData(boolean showDialog) {
        String schoolId = SPUtils.getInstance().getString("schoolId");
        String classId = SPUtils.getInstance().getString("classId");
        // Both ids are read again on every call, so a school or class stored elsewhere in the
        // meantime is used by the next refresh.
        subscription = TeacherApi.getInstance()
                .getParentWatchTimes(schoolId, classId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleResponse, this::handleError);

        // The dialog opens after subscribing, so its cancel listener can unsubscribe the request
        // just started.
        if (showDialog) {
            showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::onLoadingCancel);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_classroom_parent_count;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle(getString(R.string.video_classroom_parent_count));

        // 设置适配器
        adapter = new OnLineFraAdapter(new ArrayList<>());

        // 设置swipe refresh layout
        srl_refresh.setColorSchemeResources(R.color.colorMain);

        // 设置recyclerView
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);

    }

    @Override
    public void afterInitView() {
        super.afterInitView();
        // A swipe reloads without the loading dialog, since the layout's own spinner already shows
        // progress.
        srl_refresh.setOnRefreshListener(this::onRefresh);
    }

    @Override
    public void initData() {
        super.initData();
        loadData(true);
    }

    private void onRefresh() {
        loadData(false);
    }

    /**
     * The spinner is switched on by hand because a reload started in code, unlike a swipe, does
     * not show it; the null check guards a call after the views are gone.
     */
    private void autoRefresh() {
        if (srl_refresh != null) {
            srl_refresh.setRefreshing(true);
        }
        loadData(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posted once per start and not repeated, because autoRefresh does not post again; the
        // list reloads at most once per start.
        BaseApp.getMainHandler().postDelayed(refreshTask, 60 * 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the callback keeps a hidden activity from reloading when the minute runs out.
        BaseApp.getMainHandler().removeCallbacks(refreshTask);
    }

    @Override
    public void onDestroy() {
        // Stops a pending response from reaching handleResponse after the views are gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Kept as one Runnable instance so removeCallbacks in onStop matches the one posted in
     * onStart.
     */
    private Runnable refreshTask = this::autoRefresh;

    private void handleResponse(GetParentWatchTimesResponse getParentWatchTimesResponse) {

        int code = getParentWatchTimesResponse.code;
        srl_refresh.setRefreshing(false);
        dismissTipDialog();

        // Code 200 fills the list; codes 10010 and 10011 offer a dialog whose confirm button logs
        // out; any other code shows the server message, or the generic error text when msg is
        // null, passed through ErrorMessageUtil together with the code.
        if (code == 200) {
            List<GetParentWatchTimesResponse.GetParentWatchTimesData> data = getParentWatchTimesResponse.data;
            adapter.setNewInstance(toBeans(data));
        } else if (code == 10011 || code == 10010) {
            showAlertDialog(ResourceUtils.getString(R.string.exit), "确定", true, this::logout);
        } else {
            String message = getParentWatchTimesResponse.msg;
            if (message == null) {
                message = ResourceUtils.getString(R.string.error);
            }
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(getParentWatchTimesResponse.code, message));
        }
    }

    private List<OnLineAdapterBean> toBeans(List<GetParentWatchTimesResponse.GetParentWatchTimesData> data) {
        List<OnLineAdapterBean> result = new ArrayList<>();
        // Null or empty data yields an empty list, which clears the adapter instead of keeping the
        // old rows.
        if (data == null || data.size() == 0) {
            return result;
        }
        for (int i = 0; i < data.size(); i++) {
            GetParentWatchTimesResponse.GetParentWatchTimesData bean = data.get(i);
            OnLineAdapterBean adapterBean = new OnLineAdapterBean();
            adapterBean.headPath = bean.UserImgPath;
            // The rank follows the server's order: the first row gets index 0 and the first gold
            // badge, the fourth gets index 3 and background 0.
            adapterBean.index = i;
            adapterBean.name = bean.UserName;
            adapterBean.bg = getRankBackground(i);
            // TotalSeconds goes to DateUtils3.formatSeconds with true to build the displayed
            // duration.
            adapterBean.time = DateUtils3.formatSeconds(bean.TotalSeconds, true);
            result.add(adapterBean);
        }
        return result;
    }

    /**
     * 通过对话框点击“确定”退出登录
     */
    private void logout(View view) {
        // Clears the dialog and stored user data before starting the login screen, then finishes
        // this activity so back does not return here.
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    private void handleError(Throwable throwable) {
        dismissTipDialog();
        srl_refresh.setRefreshing(false);
        // Any thrown error gets the same generic message, without the code-based handling of
        // handleResponse.
        showLoadingDialog(ResourceUtils.getString(R.string.error));
    }

    /**
     * 关闭对话框listener
     */
    private void onLoadingCancel(LoadingDialog d) {
        srl_refresh.setRefreshing(false);
        // With rows already shown, cancelling abandons the request and the old list stays; on an
        // empty page the request keeps running so it can still fill the list.
        if (subscription != null && adapter.getData().size() != 0) {
            // 页面不为空，关闭接口订阅
            subscription.unsubscribe();
        }
    }
}
