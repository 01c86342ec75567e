/*
 * Shows notice messages from NoticeMessagePresenter in a RefreshRecyclerView inside a
 * SwipeRefreshLayout, with swipe-to-refresh and paging at the end of the scroll. All setup lives
 * in initListener, which also registers with EventBus; onDestroy unregisters. The presenter
 * reaches the widgets through getRefreshRecyclerView and getSwipeRefreshLayout. A
 * MessageEventMessageLoadNextFragment carrying message 0 makes this fragment call
 * loadMessages(false).
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.NoticeMessagePresenter;
import com.syderio.teacher.mvp.view.ClassNoticeMessageView;
import com.syderio.teacher.model.bean.MessageEventMessageLoadNextFragment;
import com.syderio.teacher.ui.activity.NoticeMessageMainActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassNoticeMessageFragment extends BaseFragment<ClassNoticeMessageView, NoticeMessagePresenter>
        implements ClassNoticeMessageView {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView refreshRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_message;
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshMessages();
        });
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnLoadMoreListener(() -> {
            loadMoreMessages();
        });
        refreshRecyclerView.setFooterResource(R.layout.load_more_is_loading);
        // Unlike onDestroy, this call has no isRegistered check, so initListener must run only
        // once per instance or EventBus throws.
        EventBus.getDefault().register(this);
    }

    private void refreshMessages() {
        presenter.refreshMessages();
    }

    private void loadMoreMessages() {
        presenter.loadNextPage();
    }

    @Override
    protected NoticeMessagePresenter createPresenter() {
        // The host must be a NoticeMessageMainActivity, or this cast throws.
        return new NoticeMessagePresenter((NoticeMessageMainActivity) getContext());
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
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
    public void onMessageEvent(MessageEventMessageLoadNextFragment messageEvent) {
        // Events with any other message value are ignored. This path calls loadMessages(false),
        // not refreshMessages, so it and the swipe gesture take different presenter calls.
        if (messageEvent.getMessage() == 0) {
            presenter.loadMessages(false);
        }
    }
}
