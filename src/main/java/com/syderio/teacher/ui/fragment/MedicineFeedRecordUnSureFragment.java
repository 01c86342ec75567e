/*
 * Shows a second paged, pull-to-refresh record list in MedicineFeedRecordActivity, reusing
 * MedicineFeedRecordSureFragment's layout but driven by MedicineFeedRecordPresenter2. Unlike that
 * fragment, it starts loading on its own in initData with loadRecords(true). A swipe and a
 * MessageFinishedEvent with "finished_message" both call refreshRecords, and the footer calls
 * loadNextPage. It subscribes to EventBus in initListener and unsubscribes in onDestroy.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.MedicineFeedRecordPresenter2;
import com.syderio.teacher.view.RefreshLinearPanelHolder;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.ui.activity.MedicineFeedRecordActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MedicineFeedRecordUnSureFragment extends BaseFragment<RefreshLinearPanelHolder, MedicineFeedRecordPresenter2> implements RefreshLinearPanelHolder {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_medicine_feed_record_main;
    }

    @Override
    public void initData() {
        // Starts the first load without waiting for a swipe; the refresh path uses refreshRecords
        // instead.
        presenter.loadRecords(true);
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // 刷新数据
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 加载更多数据
        refreshRecyclerView.setOnLoadMoreListener(this::loadMoreData);
        refreshRecyclerView.setFooterResource(R.layout.layout_refresh_footer);
        // EventBus throws if this instance is already registered, so initListener must run only
        // once before onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    private void refreshData() {
        presenter.refreshRecords();
    }

    private void loadMoreData() {
        presenter.loadNextPage();
    }

    @Override
    protected MedicineFeedRecordPresenter2 createPresenter() {
        // The host must be a MedicineFeedRecordActivity, otherwise this cast throws
        // ClassCastException.
        return new MedicineFeedRecordPresenter2((MedicineFeedRecordActivity) getContext());
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_no_data;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        // Only "finished_message" triggers a refresh here. Other strings, including the
        // "finished_medicine_record" the sure list listens for, are ignored.
        if (event.getMessage().equals("finished_message")) {
            presenter.refreshRecords();
        }
    }
}
