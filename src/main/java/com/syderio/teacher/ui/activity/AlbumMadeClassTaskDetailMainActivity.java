/*
 * Shows the students of one task as a paged list, with the task's mode and two time spans in the
 * header, all taken from the launching intent. initView reads the extras and registers on the
 * EventBus. initData asks AlbumStudentListPresenter for the first page with the task id, the
 * second time span and the out-of-time flag, and afterInitView wires refresh and load-more to the
 * presenter. Progress events from the bus go to the presenter so a single row can update, and
 * onDestroy unregisters so the bus stops holding the activity.
 */
package com.syderio.teacher.ui.activity;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.AlbumStudentListPresenter;
import com.syderio.teacher.view.RecyclerRefreshHolder;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.ui.base.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumMadeClassTaskDetailMainActivity extends BaseActivity<RecyclerRefreshHolder, AlbumStudentListPresenter> implements RecyclerRefreshHolder {
    @BindView(R.id.refresh_layout)
    RefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.tv_mode)
    TextView tv_mode;
    @BindView(R.id.tv_date_1)
    TextView tv_date_1;
    @BindView(R.id.tv_date_2)
    TextView tv_date_2;
    @BindView(R.id.iv_disright)
    AppCompatImageView iv_no_msg;
    @BindView(R.id.tv_no)
    TextView tv_no;

    /**
     * Filled from the isOutTime extra, false when absent, and sent with the initial student-list
     * request.
     */
    private boolean outTime=false;
    /**
     * Built from startTime2 and endTime2 as start-end; a missing extra turns into the text null,
     * giving for example null-null.
     */
    private String timeRange;
    private String taskId;
    @Override
    public void afterInitView() {
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refreshPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_task_mode_detail_main;
    }

    @Override
    protected AlbumStudentListPresenter createPresenter() {
        return new AlbumStudentListPresenter(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public AppCompatImageView getImageView() {
        return iv_no_msg;
    }

    @Override
    public TextView getTextView() {
        return tv_no;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void initData() {
        // Relies on initView having filled taskId, timeRange and outTime first; before that they
        // are null, null and false.
        presenter.requestStudentList(true, taskId, timeRange, outTime);
    }

    @Override
    public void initView() {
        taskId = getIntent().getStringExtra("taskId");
        String className = getIntent().getStringExtra("className");
        String modeName = getIntent().getStringExtra("modeName");
        outTime = getIntent().getBooleanExtra("isOutTime", false);
        String startTime = getIntent().getStringExtra("startTime");
        String endTime = getIntent().getStringExtra("endTime");
        String startTime2 = getIntent().getStringExtra("startTime2");
        String endTime2 = getIntent().getStringExtra("endTime2");
        timeRange=startTime2+"-"+endTime2;

        setToolbarTitle(className);
        tv_mode.setText(modeName);
        tv_date_1.setText(startTime + "-" + endTime);
        tv_date_2.setText(startTime2 + "-" + endTime2);
        // The isRegistered check avoids the exception EventBus throws when the same subscriber is
        // registered twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){
        // Only events whose message equals 20152 are handled. Their position and count go to the
        // presenter to update that one item's progress, on the main thread as the subscription
        // asks.
        if (event.getMessage() == 20152) {
            //通知刷新
            presenter.updateItemProgress(event.getMessagePosition(),event.getMessageCount());
        }
    }
}
