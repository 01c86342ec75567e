/*
 * Shows a pull-to-refresh list for the survey task whose id comes from the hosting
 * SurveyTaskCompleteDetailMainActivity, loaded through a TaskCompleteDetailPresenter. Two things
 * call loadTaskState with false: the swipe gesture and a MessageFinishedEvent with the text
 * "finished_survey_task_finished". The presenter reaches the views through the RefreshOnlyHolderC
 * getters. initListener registers with EventBus, and onDestroy unregisters.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.TaskCompleteDetailPresenter;
import com.syderio.teacher.view.RefreshOnlyHolderC;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.ui.activity.SurveyTaskCompleteDetailMainActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SurveyTaskUnFinishedFragment extends BaseFragment<RefreshOnlyHolderC, TaskCompleteDetailPresenter> implements RefreshOnlyHolderC {
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycle_view)
    RefreshRecyclerView refreshRecyclerView;

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::refreshList);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setLoadMoreEnable(false);
        // Registration happens only once initListener runs, so finish events posted before that
        // are not received.
        EventBus.getDefault().register(this);
    }

    private void refreshList() {
        presenter.loadTaskState(false, ((SurveyTaskCompleteDetailMainActivity) getContext()).getSurveyTaskId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_requested_list;
    }

    @Override
    protected TaskCompleteDetailPresenter createPresenter() {
        // The cast requires SurveyTaskCompleteDetailMainActivity as host, and both reloads cast it
        // again to read the task id.
        return new TaskCompleteDetailPresenter((SurveyTaskCompleteDetailMainActivity) getContext());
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
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        // Any other text is ignored; a null message would throw NullPointerException on equals.
        if (event.getMessage().equals("finished_survey_task_finished")) {
            // This is the same call the swipe refresh makes, so a finish event reloads just as a
            // pull would, with the id read fresh from the host.
            presenter.loadTaskState(false, ((SurveyTaskCompleteDetailMainActivity) getContext()).getSurveyTaskId());
        }
    }
}
