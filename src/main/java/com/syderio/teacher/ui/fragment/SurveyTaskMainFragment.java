/*
 * Shows one tab of a survey task list, set up from fragment arguments: an integer tab index and a
 * serializable list of classes, which go to a SurveyTaskPresenter. Tab 0 loads as soon as initData
 * runs. Tabs 1 and 2 wait for a MessageEvent with their own code and then load once, guarded by
 * hasLoaded. Every tab gets the delete and remind events and looks the task up by id in its own
 * list. The presenter reaches the empty-state image and text, the recycler and the refresh layout
 * through the MediaListHolder getters.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.SurveyTaskPresenter;
import com.syderio.teacher.view.MediaListHolder;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.MessageEventDeleteTask;
import com.syderio.teacher.model.bean.MessageSurveyTaskRemindEvent;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SurveyTaskMainFragment extends BaseFragment<MediaListHolder, SurveyTaskPresenter> implements MediaListHolder {
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.iv_no_msg)
    ImageView iv_no_msg;
    @BindView(R.id.tv_no)
    TextView tv_no;
    /**
     * Tab index taken from the arguments. It stays 0 when no arguments are set, but then initData
     * issues no load.
     */
    private int taskType;
    /**
     * Set when the first load is issued, so repeated selection events for the same tab do not
     * reload it.
     */
    private boolean hasLoaded = false;
    private List<LoginResponse.TeachClass> teachClasses;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_survey_task_main;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            taskType = getArguments().getInt("intent_int_index");
            // Unchecked cast of whatever was stored under "listClass"; it is null if that key is
            // absent, and a list of another element type fails only when its elements are used.
            teachClasses = (List<LoginResponse.TeachClass>) getArguments().getSerializable("listClass");
            presenter.bindView(teachClasses);
            // Tab 0 loads at once and marks itself loaded, so a later 20098 event does not load it
            // a second time.
            if (taskType == 0) {
                hasLoaded = true;
                presenter.loadSurveyTasks(true, -1);
            }
        }
    }

    @Override
    public void initView(View view) {
        // A change duration of 0 redraws a changed row, such as one updated by markRemindedAt,
        // without a cross-fade; requireNonNull throws if the item animator has been removed.
        Objects.requireNonNull(recycleView.getItemAnimator()).setChangeDuration(0);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipe_refresh.setColorSchemeColors(Color.RED);
        // EventBus throws when one subscriber registers twice, and initView can run again when the
        // view is recreated, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected SurveyTaskPresenter createPresenter() {
        return new SurveyTaskPresenter((BaseActivity) getActivity());
    }

    @Override
    public TextView getTitleView() {
        return tv_no;
    }

    @Override
    public ImageView getImageView() {
        return iv_no_msg;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipe_refresh;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Each tab reacts to one code only: 20098 loads tab 0 with -1, 20099 loads tab 1 with 1,
        // and 20102 loads tab 2 with 3. For example, tab 1 ignores 20098.
        if (event.getMessage() == 20098 && taskType == 0) {
            if (!hasLoaded) {
                hasLoaded = true;
                presenter.loadSurveyTasks(true, -1);
            }
        } else if (event.getMessage() == 20099 && taskType == 1) {
            if (!hasLoaded) {
                hasLoaded = true;
                presenter.loadSurveyTasks(true, 1);
            }
        } else if (event.getMessage() == 20102 && taskType == 2) {
            if (!hasLoaded) {
                hasLoaded = true;
                presenter.loadSurveyTasks(true, 3);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventDeleteTask message) {
        // Every tab gets the event, so each finds the deleted task by its id in its own list.
        int position = presenter.indexOfTask(message.getTaskId());
        // A negative index means the task is not in this tab's list, so the tab leaves its list
        // unchanged.
        if (message.getMessage().equals("delete") && position >= 0) {
            presenter.removeItem(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageSurveyTaskRemindEvent message) {
        // Every tab gets the event, so each finds the reminded task by its id in its own list.
        int position = presenter.indexOfTask(message.getTaskId());
        // As with deletion, only a tab whose list holds the task, which gives a non-negative
        // index, marks it.
        if (message.getMessage().equals("remind") && position >= 0) {
            presenter.markRemindedAt(position);
        }
    }
}
