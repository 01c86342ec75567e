/*
 * Shows a pull-to-refresh list whose loading is left to StudentStatusPresenter3, which reaches the
 * swipe layout and recycler view through the two getters below. initData requests the first page
 * with fetchStatus(true), and each pull-down calls refresh. The presenter receives the host
 * context cast to StudentLeaveStatusMainActivity, so that must be the hosting activity.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.StudentStatusPresenter3;
import com.syderio.teacher.mvp.view.ReachedRefreshView;
import com.syderio.teacher.ui.activity.StudentLeaveStatusMainActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * Reuses the reached layout and ReachedRefreshView with StudentStatusPresenter3. Unlike the
 * other status fragments it has no initView override, so the first load comes only from initData.
 */
public class StudentLeaveOutSchoolFragment extends BaseFragment<ReachedRefreshView, StudentStatusPresenter3> implements ReachedRefreshView {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;          //下拉刷新
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;        //上拉刷新

    /**
     * Runs on each pull-down gesture; it goes through refresh instead of the fetchStatus call in
     * initData.
     */
    private void onRefresh() {
        presenter.refresh();
    }

    //---------------------------------------------------------------------------------------------

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_list_reached;
    }

    @Override
    protected StudentStatusPresenter3 createPresenter() {
        // Throws ClassCastException when hosted by an activity other than
        // StudentLeaveStatusMainActivity.
        return new StudentStatusPresenter3((StudentLeaveStatusMainActivity) getContext());
    }

    //---------------------------------------------------------------------------------------------

    @Override
    public void initData() {
        presenter.fetchStatus(true);
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // Every completed swipe calls onRefresh.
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
