/*
 * Runs a leave-record list that loads on start, refreshes on swipe and pages on scroll, all
 * through LeaveRecordPresenter3. The presenter gets the list, the refresh layout and the
 * empty-data container from the holder getters. The start-up load goes through
 * requestLeaveList(true), while a swipe and a "finished_message" event both go through
 * reloadFirstPage. EventBus registration happens in initListener and is released in onDestroy.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.LeaveRecordPresenter3;
import com.syderio.teacher.view.RefreshWithContainerHolderB;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.ui.activity.LeaveRecordActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaveRecordUnSureFragment
        extends BaseFragment<RefreshWithContainerHolderB, LeaveRecordPresenter3>
        implements RefreshWithContainerHolderB {
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void initData() {
        // The first load happens here, with no user action, through a different presenter method
        // from the one the swipe uses.
        presenter.requestLeaveList(true);
    }

    @Override
    public void initListener() {
        // The colour is set before the listener, so refresh is ready as soon as the view is set
        // up.
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> onRefreshRequested());

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Reaching the end of the list asks the presenter for the next page. The presenter keeps
        // track of which page that is.
        refreshRecyclerView.setOnLoadMoreListener(() -> onLoadMoreRequested());
        refreshRecyclerView.setFooterResource(R.layout.recyclerview_item_footer);

        //注册该事件
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leave_record_unsure;
    }

    @Override
    protected LeaveRecordPresenter3 createPresenter() {
        // The cast needs a LeaveRecordActivity as the host. Under any other activity, creating the
        // presenter fails with ClassCastException.
        return new LeaveRecordPresenter3((LeaveRecordActivity) getContext());
    }

    private void onRefreshRequested() {
        presenter.reloadFirstPage();
    }

    private void onLoadMoreRequested() {
        presenter.loadNextPage();
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public LinearLayout getContainer() {
        return ll_no_data;
    }

    //解绑
    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除注册
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering only when registered means onDestroy needs nothing from initListener
            // to have run.
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 响应事件事件 用于刷新列表
     *
     * @param event 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        // getMessage must not return null here, since equals is called on the result.
        String message = event.getMessage();
        // This fragment listens for "finished_message", not the "finished" text the teacher-side
        // fragment uses. Other texts do nothing.
        if (message.equals("finished_message"))
            presenter.reloadFirstPage();
    }
}
