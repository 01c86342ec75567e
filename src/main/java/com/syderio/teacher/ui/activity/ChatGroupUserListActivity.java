/*
 * Lists the members of one chat group in a five-column grid. The group comes from the ChatInfo
 * passed in the intent under "CHAT_INFO". initView reads the ChatInfo, sets up the grid and
 * pull-to-refresh, and then loads with a cancellable loading dialog; a pull-to-refresh loads
 * without the dialog. Each load empties the list first and keeps its Subscription, so cancelling
 * the dialog or destroying the activity can stop it. On success the list is refilled and the
 * member count goes into the title.
 */
package com.syderio.teacher.ui.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MemberListBean;
import com.syderio.teacher.model.response.GetGroupDetailsResponse;
import com.syderio.teacher.ui.adapter.ChatGroupUserListAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupUserListActivity extends BaseActivity {

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Handed to the adapter in initView and refilled in place on every load.
     */
    List<MemberListBean> members;
    ChatGroupUserListAdapter adapter;

    /**
     * Holds the latest load only, since each load overwrites it. Cancel and onDestroy therefore
     * stop only the most recent request.
     */
    private Subscription subscription;

    private ChatInfo chatInfo;

    private String TAG = "ChatGroupUserListActivity";

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group_info_user_list;
    }

    private void onRefreshMembers() {
        loadMembers(false);
    }

    /**
     * The title shows the member count in parentheses after a fixed label. For example, 12 members
     * gives a count of 12 in the title.
     */
    private void onMembersLoaded(GetGroupDetailsResponse response) {
        dismissTipDialog();
        refresh.setRefreshing(false);

        members.clear();
        members.addAll(response.data.MemberList);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setToolbarTitle("群信息(" + response.data.MemberList.size() + ")");
    }


    private void onMembersLoadFailed(Throwable e) {
        ToastUtils.showShort("获取群信息失败，请下拉刷新重试");
        dismissTipDialog();
        refresh.setRefreshing(false);
    }

    /**
     * Unsubscribing means neither result callback runs, so the spinner is stopped here instead.
     */
    private void cancelLoading(LoadingDialog dialog) {
        refresh.setRefreshing(false);
        subscription.unsubscribe();
    }

    private void loadMembers(boolean isShowLoadingDialog) {
        // Without a group id no request is made and the list is left as it is.
        if (chatInfo == null || StringUtils.isEmpty(chatInfo.getId())) {
            return;
        }
        // Emptied before the request, so old members disappear while loading. On failure the list
        // stays empty until the next pull-to-refresh.
        members.clear();
        adapter.notifyDataSetChanged();
        subscription = TeacherApi.getInstance().getGroupDetails(chatInfo.getId())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onMembersLoaded(response),
                        error -> onMembersLoadFailed(error)
                );
        // The dialog opens after subscribing, so subscription is already set whenever the cancel
        // listener can fire.
        if (isShowLoadingDialog) {
            showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> {
                cancelLoading(dialog);
            });
        }
    }

    @Override
    public void initView() {
        super.initView();
        // If the extra is not a ChatInfo, finish is called but setup still continues. chatInfo
        // stays null, and loadMembers then returns without a request.
        try {
            chatInfo = (ChatInfo) getIntent().getSerializableExtra("CHAT_INFO");
        } catch (Exception e) {
            finish();
        }
        refresh.setOnRefreshListener(this::onRefreshMembers);
        refresh.setColorSchemeResources(R.color.colorPrimary);
        recycler.setLayoutManager(new GridLayoutManager(this, 5));
        members = new ArrayList<>();
        adapter = new ChatGroupUserListAdapter(members);
        recycler.setAdapter(adapter);
        loadMembers(true);
    }

    @Override
    protected void onDestroy() {
        // subscription is null when no load was ever started, for example because the group id was
        // missing.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
