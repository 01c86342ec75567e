/*
 * Shows a paged, pull-to-refresh list of survey tasks, handing loading and list edits to
 * SurveyTaskPresenter2 while giving it the widgets through the FloatButtonHolder getters. The
 * class list read from the launching intent decides whether the floating add button shows. That
 * list is also passed to the first page request and to AddChildTaskMainActivity. Swipe refresh,
 * load-more, a successful return from the add screen (request code 1000) and two EventBus events
 * each turn into one presenter call. The activity registers with the default EventBus in initView
 * and unregisters in onDestroy.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.SurveyTaskPresenter2;
import com.syderio.teacher.view.FloatButtonHolder;
import com.syderio.teacher.model.bean.MessageEventDeleteTask;
import com.syderio.teacher.model.bean.MessageSurveyTaskRemindEvent;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.widget.DragFloatActionButton;
import com.syderio.teacher.widget.RefreshRecyclerView;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for the presenter it creates, so the presenter reaches widgets only through the
 * getters below.
 */
public class SurveyTaskMainActivity extends BaseActivity<FloatButtonHolder, SurveyTaskPresenter2> implements FloatButtonHolder {
    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.imageView)
    AppCompatImageView imageView;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.floatingActionButton)
    DragFloatActionButton floatActionButton;


    /**
     * Classes read from the "classes" extra in initView, possibly null or empty; initData and
     * startAddTask both use this same reference.
     */
    private List<LoginResponse.TeachClass> teachClasses;


    private void onFloatButtonClick(View view) {
        startAddTask();
    }

    @Override
    protected SurveyTaskPresenter2 createPresenter() {
        return new SurveyTaskPresenter2(this);
    }

    private void onImageViewClick(View view) {
        startAddTask();
    }

    @Override
    public void afterInitView() {
        // Both the floating button and the image open the same add-task screen.
        floatActionButton.setOnClickListener(view -> onFloatButtonClick(view));
        imageView.setOnClickListener(view -> onImageViewClick(view));
    }

    /**
     * These getters return the bound widgets, which are null before binding and after the
     * binding's unbind.
     */
    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }


    @Override
    public TextView getTextView() {
        return textView;
    }

    @Override
    public AppCompatImageView getAppCompatImageView() {
        return imageView;
    }

    @Override
    public void initData() {
        // teachClasses is only set in initView. If this runs before initView, the presenter
        // receives null.
        presenter.requestTaskPage(true, teachClasses);
    }

    @Override
    public void initView() {
        setToolbarTitle("亲子任务");
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // Pull-to-refresh restarts from the first page, while reaching the footer asks the
        // presenter for the next page.
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
        recycleView.setLoadMoreEnable(true);
        recycleView.setOnLoadMoreListener(() -> onLoadMore());
        recycleView.setFooterResource(R.layout.layout_refresh_footer);
        // Unchecked cast: the launcher must have put a Serializable List of TeachClass under the
        // key "classes".
        teachClasses = (List<LoginResponse.TeachClass>) getIntent().getExtras().getSerializable("classes");
        // Null and empty are treated alike: zero classes hides the add button, one or more shows
        // it.
        if (teachClasses == null || teachClasses.size() == 0) {
            floatActionButton.setVisibility(View.GONE);
        } else {
            floatActionButton.setVisibility(View.VISIBLE);
        }
        // The isRegistered check keeps a repeated initView from registering twice, which the
        // default EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void onRefresh() {
        presenter.reloadFirstPage();
    }

    private void onLoadMore() {
        presenter.loadNextPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the screen started with code 1000 reloads; a cancelled add leaves
        // the list unchanged.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            presenter.reloadFirstPage();
        }
    }

    private void startAddTask() {
        Intent intent = new Intent(this, AddChildTaskMainActivity.class);
        Bundle bundle = new Bundle();
        // Forwards the class list under the same "classes" key this activity reads, so the add
        // screen gets the classes used here.
        bundle.putSerializable("classes", (Serializable) teachClasses);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the default EventBus from delivering events
        // to, and keeping a reference to, a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the presenter can update list views directly; only a
     * message equal to "remind" acts, and equals is called on the message, so it must not be null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageSurveyTaskRemindEvent messageEvent) {
        if (messageEvent.getMessage().equals("remind")) {
            presenter.markRemindSent(messageEvent.getPosition());
        }
    }

    @Override
    public DragFloatActionButton getFloatActionButton() {
        return floatActionButton;
    }

    /**
     * This overload differs from the one above only by parameter type, and EventBus routes each
     * posted event by its class; only a "delete" message removes the task at the given position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventDeleteTask messageEvent) {
        if (messageEvent.getMessage().equals("delete")) {
            presenter.removeTaskAt(messageEvent.getPos());
        }
    }


    /**
     * The layout must contain every id the binding looks up, or binding throws.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_survey_task_main;
    }
}
