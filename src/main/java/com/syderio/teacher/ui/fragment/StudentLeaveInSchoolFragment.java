/*
 * Shows a pull-to-refresh list for StudentLeaveStatusPresenter, reusing the unreached layout and
 * the UnReachedRefreshView contract so the presenter can read the swipe layout and recycler view
 * back. Both initView and initData request the first load with loadStatus(true), and a pull-down
 * gesture calls refresh. The presenter is created from the host context, which must be
 * StudentLeaveStatusMainActivity.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.StudentLeaveStatusPresenter;
import com.syderio.teacher.mvp.view.UnReachedRefreshView;
import com.syderio.teacher.ui.activity.StudentLeaveStatusMainActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class StudentLeaveInSchoolFragment extends BaseFragment<UnReachedRefreshView, StudentLeaveStatusPresenter> implements UnReachedRefreshView {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;          //下拉刷新
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;        //上拉刷新

    /**
     * Pull-down callback; it calls refresh, separate from the loadStatus(true) call made on first
     * display.
     */
    private void onRefresh() {
        presenter.refresh();
    }

    //---------------------------------------------------------------------------------------------

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_list_unreached;
    }

    @Override
    protected StudentLeaveStatusPresenter createPresenter() {
        // The host cast fails with ClassCastException unless the fragment sits in
        // StudentLeaveStatusMainActivity.
        return new StudentLeaveStatusPresenter((StudentLeaveStatusMainActivity) getContext());
    }

    //---------------------------------------------------------------------------------------------

    @Override
    public void initView(View view) {
        presenter.loadStatus(true);
    }

    @Override
    public void initData() {
        presenter.loadStatus(true);
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // From here on each pull-down gesture is routed to onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    //---------------------------------------------------------------------------------------------

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }
}
