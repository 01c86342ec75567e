/*
 * Shows a paged, vertical list of appointment records that starts loading in initData, reloads
 * from the first page on pull-to-refresh and asks for the next page when the list scrolls to its
 * end. The presenter fills the list and the no-data layout through the three getters. It is built
 * from the host context cast to AppointmentApproveMainActivity, so the fragment only works inside
 * that activity.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.AppointmentRecordPresenter;
import com.syderio.teacher.view.RefreshListFooterViews;
import com.syderio.teacher.ui.activity.AppointmentApproveMainActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class AppointmentRecordUnSureFragment extends BaseFragment<RefreshListFooterViews, AppointmentRecordPresenter>implements RefreshListFooterViews{
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    private void refreshData(){
        // Starts again from the first page instead of continuing the paging.
        presenter.reloadFirstPage();
    }

    private void loadMoreData(){
        presenter.loadNextPage();
    }

    @Override
    public void initData() {
        // The first request passes false as the presenter's flag, while pull-to-refresh goes
        // through reloadFirstPage instead.
        presenter.requestRecords(false);
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnLoadMoreListener(this::loadMoreData);
        refreshRecyclerView.setFooterResource(R.layout.layout_loading_data);
    }
    @Override
    protected int getLayoutId() {
        // Same layout as AppointmentRecordSureFragment, so both need the same three view ids.
        return R.layout.fragment_approve_record_file;
    }

    @Override
    protected AppointmentRecordPresenter createPresenter() {
        return new AppointmentRecordPresenter((AppointmentApproveMainActivity) getContext());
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
    public LinearLayout getLinearLayout() {
        return ll_no_data;
    }
}
