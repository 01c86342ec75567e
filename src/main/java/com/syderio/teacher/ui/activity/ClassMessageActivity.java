/*
 * Shows the class notice list, leaving loading and paging to ClassMessagePresenter, which reaches
 * the list, refresh layout and empty-state views through the ClassMessageView getters. Pulling
 * down calls refresh, reaching the list end calls loadMore, and onDataRefresh calls
 * loadData(true). The activity stays registered on EventBus from init until onDestroy. It marks a
 * message read when told one was read, and posts a "finished" event each time it stops.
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
import com.syderio.teacher.ui.presenter.ClassMessagePresenter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter;
import com.syderio.teacher.ui.view.ClassMessageView;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级通知
 */
public class ClassMessageActivity extends BaseActivity implements ClassMessageView {

    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_no_msg)
    ImageView imageView;
    @BindView(R.id.tv_no)
    TextView textView;

    @Override
    public void init() {
        // Registered in init rather than onStart, so events still arrive while the screen is
        // stopped, until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setTitleText(getResources().getString(R.string.class_message));
        recycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The "finished" event is posted on every stop, including when another screen covers this one;
     * this activity also receives it but ignores it, since only "readedSystemMessage" is acted on.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //发送完成事件
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));
    }

    /**
     * The event carries the id of the read message, which is forwarded to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent messageEvent) {
        if (messageEvent.getMessage().equals("readedSystemMessage")) { //系统消息已读
            ((ClassMessagePresenter) presenter).markMessageRead(messageEvent.getMessageId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDataRefresh() {
        ((ClassMessagePresenter) presenter).loadData(true);
    }

    /**
     * Both listeners only forward to the presenter.
     */
    @Override
    public void setupRefresh() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        recycleView.setOnLoadMoreListener(this::loadMore);
        recycleView.setFooterResource(R.layout.layout_refresh_footer);
    }

    private void refreshData() {
        ((ClassMessagePresenter) presenter).refresh();
    }

    private void loadMore() {
         ((ClassMessagePresenter) presenter).loadMore();
    }
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Overrides must return a ClassMessagePresenter or a subclass, which keeps the casts on
     * presenter in this class valid as long as presenter holds the object from createPresenter.
     */
    protected ClassMessagePresenter newPresenter() {
        return new ClassMessagePresenter(this);
    }
    @Override
    public RefreshRecyclerView getRecyclerView() {
        return recycleView;
    }
    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }
    @Override
    public ImageView getNoMsgImageView() {
        return imageView;
    }
    @Override
    public TextView getNoMsgTextView() {
        return textView;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_message_main;
    }
}
