/*
 * Shows the system message list and wires its pull-to-refresh, load-more and read-message events
 * to a SystemMessagePresenter built with this activity as its view. The activity binds a
 * refreshable list, a swipe layout and an empty-state image and text. It exposes them through the
 * SystemMessageView getters and forwards each user gesture to the presenter. It subscribes to
 * EventBus in initView and unsubscribes in onDestroy, so read notifications reach it only while it
 * is alive. Each time the activity stops, it posts a "finished" event.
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
import com.syderio.teacher.ui.presenter.SystemMessagePresenter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter;
import com.syderio.teacher.ui.view.SystemMessageView;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemMessageActivity extends BaseActivity implements SystemMessageView {

    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.iv_no_msg)
    ImageView imageView;

    @BindView(R.id.tv_no)
    TextView textView;

    /**
     * Delegates to newPresenter, so a subclass can supply its own SystemMessagePresenter; every
     * cast of mPresenter below relies on the presenter being that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message_main;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        setToolbarTitle(getResources().getString(R.string.system_message));

        recycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posted after the base stop. This activity's own subscriber also receives it but ignores
        // it, because the handler below acts only on "readedSystemMessage".
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));
    }

    /**
     * EventBus接收已读消息广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        // Delivered on the main thread; only read notifications are forwarded, passing the event's
        // message id so the presenter can mark that message.
        if (event.getMessage().equals("readedSystemMessage")) {
            ((SystemMessagePresenter) mPresenter).readMessage(event.getMessageId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps onDestroy from unregistering a subscriber that initView
        // never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void refreshData() {
        ((SystemMessagePresenter) mPresenter).loadMessages(true);
    }

    @Override
    public void initListeners() {
        // Swipe gestures go to the presenter's refresh and list-end gestures go to loadMore; the
        // footer layout is what the list shows while more items load.
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
        recycleView.setOnLoadMoreListener(() -> onLoadMore());
        recycleView.setFooterResource(R.layout.layout_refresh_footer);
    }

    private void onRefresh() {
        ((SystemMessagePresenter) mPresenter).refresh();
    }

    private void onLoadMore() {
        ((SystemMessagePresenter) mPresenter).loadMore();
    }

    protected SystemMessagePresenter newPresenter() {
        return new SystemMessagePresenter(this);
    }

    @Override
    public RefreshRecyclerView getRecycleView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }
}
