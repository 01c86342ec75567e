/*
 * Shows a pull-to-refresh list for StudentStatusPresenter, which reaches the swipe layout and
 * recycler view only through the two ReachedRefreshView getters at the end. The first request goes
 * out with fetchStatusList(true), called from both initView and initData, and each pull-down
 * gesture calls reloadStatus instead. The presenter is built from the host context, so the
 * fragment can only live inside StudentInOutStatusMainActivity.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.StudentStatusPresenter;
import com.syderio.teacher.mvp.view.ReachedRefreshView;
import com.syderio.teacher.ui.activity.StudentInOutStatusMainActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * 已到Fragment
 */
public class StudentInOutReachedFragment extends BaseFragment<ReachedRefreshView, StudentStatusPresenter> implements ReachedRefreshView {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;          //下拉刷新
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;        //上拉刷新

    /**
     * Pull-down callback registered in initListener; it goes through reloadStatus, not the
     * fetchStatusList call used for the first load.
     */
    private void onRefresh() {
        presenter.reloadStatus();
    }

    //--------------------------------------------------------------------------------------------

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_list_reached;
    }

    @Override
    protected StudentStatusPresenter createPresenter() {
        // The cast throws ClassCastException under any other host activity, and yields null if the
        // fragment is not yet attached when this runs.
        return new StudentStatusPresenter((StudentInOutStatusMainActivity) getContext());
    }

    //--------------------------------------------------------------------------------------------

    @Override
    public void initView(View view) {
        presenter.fetchStatusList(true);
    }

    @Override
    public void initData() {
        presenter.fetchStatusList(true);
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // Every completed pull-down gesture ends in onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    //--------------------------------------------------------------------------------------------

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }
}
