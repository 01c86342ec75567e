/*
 * Shows a paged, vertical list of approval messages with pull-to-refresh and scroll-to-end
 * loading; the first request is made in initData and all loading goes through the presenter. A
 * MessageFinishedEvent carrying "finished_approve" on the main thread triggers the same refresh as
 * a pull; the subscription is made in initListener and removed in onDestroy. The presenter is
 * built from the host context cast to ApproveMessageMainActivity, so that activity must host the
 * fragment.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.ApproveMessagePresenter;
import com.syderio.teacher.mvp.view.RefreshOnlyViews;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.ui.activity.ApproveMessageMainActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApproveFeederMessageFragment extends BaseFragment<RefreshOnlyViews,ApproveMessagePresenter>implements RefreshOnlyViews{
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private void refreshData(){
        presenter.refresh();
    }

    private void loadMoreData(){
        presenter.loadNextPage();
    }

    @Override
    public void initData() {
        // The first request passes true as the presenter's flag.
        presenter.requestRecords(true);
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnLoadMoreListener(this::loadMoreData);
        refreshRecyclerView.setFooterResource(R.layout.layout_loading_data);
        // The guard keeps a repeated initListener from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_able_list;
    }

    @Override
    protected ApproveMessagePresenter createPresenter() {
        return new ApproveMessagePresenter((ApproveMessageMainActivity)getContext());
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        // Only this exact text triggers a refresh; getMessage() must not be null or equals throws.
        if (event.getMessage().equals("finished_approve")) {
            presenter.refresh();
        }
    }
}
