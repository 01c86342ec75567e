/*
 * Shows a pull-to-refresh list driven by StudentStatusPresenter2, which gets the swipe layout and
 * recycler view only from this fragment's UnReachedRefreshView getters. The first load is
 * requested with loadStatus(true) from both initView and initData, while a pull-down gesture calls
 * refresh. Building the presenter casts the host context, so the fragment must be attached to
 * StudentInOutStatusMainActivity.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.StudentStatusPresenter2;
import com.syderio.teacher.mvp.view.UnReachedRefreshView;
import com.syderio.teacher.ui.activity.StudentInOutStatusMainActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * 未到Fragment
 */
public class StudentInOutUnReachedFragment extends BaseFragment<UnReachedRefreshView, StudentStatusPresenter2> implements UnReachedRefreshView {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;          //下拉刷新
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;        //上拉刷新

    /**
     * Runs for each pull-down gesture; it uses refresh rather than the loadStatus call used on
     * first display.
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
    protected StudentStatusPresenter2 createPresenter() {
        // Throws ClassCastException if another activity hosts the fragment; getContext() gives
        // null when detached, which the cast passes on unchanged.
        return new StudentStatusPresenter2((StudentInOutStatusMainActivity) getContext());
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
        // The listener is bound to this instance through a method reference, so every swipe
        // reaches this fragment's presenter.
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
