/*
 * Screen that lists school messages in a pull-to-refresh list with load-more paging. A
 * SchoolNotificationPresenter does the loading and reaches the views through the NotificationView
 * getters. The activity registers with EventBus in initView and unregisters in onDestroy. While
 * registered, a "readedSchoolNotification" event makes the presenter mark that message as read.
 * Each time the screen stops, it posts a "finished" event so other listeners can refresh.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.ui.presenter.SchoolNotificationPresenter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter;
import com.syderio.teacher.ui.view.NotificationView;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学校消息
 */
public class SchoolNotificationActivity extends BaseActivity
        implements NotificationView {
    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_no_msg)
    ImageView imageView;
    @BindView(R.id.tv_no)
    TextView textView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_notification_message_main;
    }

    @Override
    protected BasePresenter initPresenter() {
        // The presenter is always a SchoolNotificationPresenter. The casts of the presenter field
        // in this class depend on that.
        return createPresenter();
    }

    protected SchoolNotificationPresenter createPresenter() {
        return new SchoolNotificationPresenter(this);
    }

    @Override
    public void initView() {
        // This registration is paired with the unregister in onDestroy. Until then, the screen
        // receives MessageFinishedEvent posts.
        EventBus.getDefault().register(this);
        setTitleText(getResources().getString(R.string.school_message));
        recycleView.setLayoutManager(new LinearLayoutManager(SchoolNotificationActivity.this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop runs whenever the screen leaves view, including when another activity covers it,
        // so "finished" can be posted many times per visit.
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        // The activity also receives its own "finished" post from onStop. It is ignored because
        // only "readedSchoolNotification" is handled.
        if (event.getMessage().equals("readedSchoolNotification")) {
            ((SchoolNotificationPresenter) presenter).markAsRead(event.getMessageId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check means only a subscriber that is actually registered gets unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initData() {
        ((SchoolNotificationPresenter) presenter).loadData(true);
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // A swipe calls the presenter's refresh. Reaching the list's end calls loadMore, with the
        // footer layout shown while loading.
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());

        recycleView.setOnLoadMoreListener(() -> loadMoreData());
        recycleView.setFooterResource(R.layout.layout_refresh_footer);
    }

    /**
     * 下拉刷新数据
     */
    private void refreshData() {
        ((SchoolNotificationPresenter) presenter).refresh();
    }

    /**
     * 底部加载更多数据
     */
    private void loadMoreData() {
        ((SchoolNotificationPresenter) presenter).loadMore();
    }

    /**
     * These four getters let the presenter fill the list and show or hide the empty-state image
     * and text.
     */
    @Override
    public RefreshRecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public ImageView getNoDataImageView() {
        return imageView;
    }

    @Override
    public TextView getNoDataTextView() {
        return textView;
    }
}
