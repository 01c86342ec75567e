/*
 * Shows a pull-to-refresh list for one survey task through a SurveyTaskCompletePresenter. Each
 * load reads the task id from the hosting SurveyTaskCompleteDetailMainActivity. initData makes the
 * first load with true as the first argument, and the swipe gesture reloads with false. The
 * presenter reaches the views through the RefreshOnlyHolder getters.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.SurveyTaskCompletePresenter;
import com.syderio.teacher.view.RefreshOnlyHolder;
import com.syderio.teacher.ui.activity.SurveyTaskCompleteDetailMainActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class SurveyTaskFinishedFragment extends BaseFragment<RefreshOnlyHolder, SurveyTaskCompletePresenter> implements RefreshOnlyHolder {
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycle_view)
    RefreshRecyclerView refreshRecyclerView;

    @Override
    public void initData() {
        // The id is read from the host on each call, not stored in the fragment, so this cast also
        // requires SurveyTaskCompleteDetailMainActivity as host.
        presenter.loadTaskState(true, ((SurveyTaskCompleteDetailMainActivity) getContext()).getSurveyTaskId());
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::refreshList);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more is disabled, so only initData and the swipe gesture cause loads.
        refreshRecyclerView.setLoadMoreEnable(false);
    }

    private void refreshList() {
        presenter.loadTaskState(false, ((SurveyTaskCompleteDetailMainActivity) getContext()).getSurveyTaskId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_requested_list;
    }

    @Override
    protected SurveyTaskCompletePresenter createPresenter() {
        // Casting getContext() ties this fragment to SurveyTaskCompleteDetailMainActivity; any
        // other host throws ClassCastException here.
        return new SurveyTaskCompletePresenter((SurveyTaskCompleteDetailMainActivity) getContext());
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }
}
