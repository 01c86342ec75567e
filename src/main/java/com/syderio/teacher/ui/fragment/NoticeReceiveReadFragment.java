/*
 * Shows a swipe-to-refresh list with a load-more footer, and leaves all loading to
 * NoticeReceivePresenter. The fragment turns gestures and bus events into presenter calls and
 * returns its views through the RefreshOnlyHolder2 getters. A pull calls refreshReceivers, and
 * reaching the list end calls loadNextPage. A matching bus event starts a load with values taken
 * from the host NoticeReceiveMainActivity. The fragment listens on the default EventBus from
 * initListener until onDestroy.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.NoticeReceivePresenter;
import com.syderio.teacher.view.RefreshOnlyHolder2;
import com.syderio.teacher.model.bean.MessageEventMessageLoadNextFragment;
import com.syderio.teacher.ui.activity.NoticeReceiveMainActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发送的通知-已读
 */
public class NoticeReceiveReadFragment extends BaseFragment<RefreshOnlyHolder2, NoticeReceivePresenter>
        implements RefreshOnlyHolder2 {
    @BindView(R.id.swip_srl)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.view_rrv_common)
    RefreshRecyclerView refreshRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_list;
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnLoadMoreListener(() -> loadMoreData());
        refreshRecyclerView.setFooterResource(R.layout.layout_footer_view);
        // Events posted before this line runs are not delivered to onMessageEvent, so the
        // event-driven load only works once initListener has run.
        EventBus.getDefault().register(this);
    }

    @Override
    protected NoticeReceivePresenter createPresenter() {
        // The cast requires NoticeReceiveMainActivity as host; under any other activity, creating
        // the presenter throws ClassCastException.
        return new NoticeReceivePresenter((NoticeReceiveMainActivity) getContext());
    }

    private void refreshData() {
        presenter.refreshReceivers();
    }

    private void loadMoreData() {
        presenter.loadNextPage();
    }

    /**
     * 获取refreshRecyclerView，必须要实现
     */
    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return refreshRecyclerView;
    }

    /**
     * 获取swipeRefreshLayout，必须要实现
     */
    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解除注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventMessageLoadNextFragment event) {
        // Only message 0 triggers a load, and other values are ignored. The message id and confirm
        // type are read from the activity when the event arrives, so they always reflect its
        // current values.
        if (event.getMessage() == 0) {
            NoticeReceiveMainActivity activity = (NoticeReceiveMainActivity) this.getContext();
            presenter.loadReceivers(false, activity.getMessageId(), activity.getConfirmType());
        }
    }
}
