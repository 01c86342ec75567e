/*
 * Displays messages in a RefreshRecyclerView inside a SwipeRefreshLayout, with
 * NoticeMessagePresenter2 making every request. initData asks for the first load, a swipe calls
 * presenter.refresh, and reaching the list end calls loadNextPage. A MessageFinishedEvent whose
 * message is "finished_school" triggers the same refresh as a swipe. The fragment is subscribed to
 * EventBus from initListener until onDestroy.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.NoticeMessagePresenter2;
import com.syderio.teacher.view.RefreshOnlyViews;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.ui.activity.NoticeMessageMainActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolNoticeMessageFragment
        extends BaseFragment<RefreshOnlyViews, NoticeMessagePresenter2>
        implements RefreshOnlyViews {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycleView)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * Kept separate so the swipe listener and the event handler both end in presenter.refresh.
     */
    private void refreshData() {
        presenter.refresh();
    }

    private void loadMore() {
        presenter.loadNextPage();
    }

    @Override
    public void initData() {
        presenter.requestMessages(true);
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // Pulling down routes through refreshData to presenter.refresh.
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more callbacks from the list go through loadMore to presenter.loadNextPage.
        refreshRecyclerView.setOnLoadMoreListener(() -> loadMore());

        refreshRecyclerView.setFooterResource(R.layout.layout_refresh_footer);
        // The isRegistered guard keeps a repeated initListener call from registering twice, which
        // EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school_notice_message_main;
    }

    @Override
    protected NoticeMessagePresenter2 createPresenter() {
        // getContext is cast to NoticeMessageMainActivity, so any other host makes this cast throw
        // ClassCastException.
        return new NoticeMessagePresenter2((NoticeMessageMainActivity) getContext());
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
        // Guarded the same way, so onDestroy does not throw when the fragment was never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        // Only the exact string finished_school reloads; any other message is ignored.
        if (event.getMessage().equals("finished_school")) {
            presenter.refresh();
        }
    }
}
