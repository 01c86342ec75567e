/*
 * Lists leave records in a paged RefreshRecyclerView under swipe-to-refresh. LeaveRecordPresenter
 * does the loading and reaches the list, the refresh layout and the ll_no_data container through
 * the RefreshWithHeaderHolder getters. A pull-down, a "finished" MessageFinishedEvent and a
 * MessageEvent with code 20300 all call refreshLeaves, and the list footer asks for the next page.
 * EventBus registration happens in initListener and is undone in onDestroy.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.LeaveRecordPresenter;
import com.syderio.teacher.view.RefreshWithHeaderHolder;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.ui.activity.LeaveRecordActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaveRecordSureFragment extends BaseFragment<RefreshWithHeaderHolder, LeaveRecordPresenter> implements RefreshWithHeaderHolder {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leave_record_main;
    }

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard is needed because destruction can come without initListener ever having
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus chooses between the two onMessageEvent overloads by the posted event's class, so
     * each handler receives only its own event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        if (event.getMessage().equals("finished")) {
            presenter.refreshLeaves();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only code 20300 triggers a refresh, and every other code is ignored.
        if (event.getMessage() == 20300) {
            presenter.refreshLeaves();
        }
    }

    private void onRefresh() {
        presenter.refreshLeaves();
    }

    private void onLoadMore() {
        presenter.loadNextPage();
    }

    @Override
    protected LeaveRecordPresenter createPresenter() {
        // The cast requires a LeaveRecordActivity host; any other host throws ClassCastException.
        return new LeaveRecordPresenter((LeaveRecordActivity) getContext());
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnLoadMoreListener(this::onLoadMore);
        refreshRecyclerView.setFooterResource(R.layout.layout_refresh_footer);

        // EventBus rejects a second register of the same subscriber, so initListener must run only
        // once per instance.
        EventBus.getDefault().register(this);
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
    public LinearLayout getHeaderContainer() {
        return ll_no_data;
    }
}
