package com.syderio.teacher.ui.fragment;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.LeaveRecordPresenter2;
import com.syderio.teacher.view.RefreshContainerHolder;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.ui.activity.LeaveRecordTeacherActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab 0 of LeaveRecordTeacherActivity, my leave requests not yet
 * handled. Built like LeaveRecordTeacherSureFragment; the list comes from LeaveRecordPresenter2,
 * which also puts the total on the activity's first tab (setUnSureCount).
 */
public class LeaveRecordTeacherUnSureFragment
        extends BaseFragment<RefreshContainerHolder, LeaveRecordPresenter2>
        implements RefreshContainerHolder {
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void initData() {
        // First load shows the loading dialog; later reloads go through refresh.
        presenter.loadLeaves(true);
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> onRefreshRequested());

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnLoadMoreListener(() -> onLoadMoreRequested());
        refreshRecyclerView.setFooterResource(R.layout.recyclerview_item_footer);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutId() {
        // Same layout as LeaveRecordTeacherSureFragment.
        return R.layout.recyclerview_with_swipe_refresh;
    }

    @Override
    protected LeaveRecordPresenter2 createPresenter() {
        // The host must be a LeaveRecordTeacherActivity; the presenter casts to it for the count.
        return new LeaveRecordPresenter2((LeaveRecordTeacherActivity) getContext());
    }

    private void onRefreshRequested() {
        presenter.refresh();
    }

    private void onLoadMoreRequested() {
        presenter.loadNextPage();
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return refreshRecyclerView;
    }

    /**
     * The empty-state layout goes to the presenter as the container.
     */
    @Override
    public LinearLayout getContainer() {
        return ll_no_data;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Reloads on "finished_message", as LeaveRecordUnSureFragment does. Not on "finished": that
     * is what this list's own presenter posts after each load to reload the confirmed tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        if ("finished_message".equals(event.getMessage())) {
            presenter.refresh();
        }
    }
}
