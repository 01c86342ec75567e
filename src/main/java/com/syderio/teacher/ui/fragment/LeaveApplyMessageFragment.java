/*
 * Lists messages in a paged RefreshRecyclerView under swipe-to-refresh, with
 * ParentApplyMessagePresenter doing the loading. initData fetches the first page. A pull-down and
 * an EventBus "finished_apply" event both call refresh. Reaching the list footer asks for the next
 * page. The fragment registers with EventBus in initListener and unregisters in onDestroy, so it
 * receives events only between those two calls.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.ParentApplyMessagePresenter;
import com.syderio.teacher.mvp.view.RefreshRecyclerHolder;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.ui.activity.ParentApplyMessageMainActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaveApplyMessageFragment extends BaseFragment<RefreshRecyclerHolder, ParentApplyMessagePresenter> implements RefreshRecyclerHolder {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leave_apply_message_main;
    }

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check unregisters only what was actually registered, because destruction can come
        // before initListener has run.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the refresh can touch views; events
     * with any other message are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        if (event.getMessage().equals("finished_apply")) {
            presenter.refresh();
        }
    }

    private void onRefresh() {
        presenter.refresh();
    }

    private void onLoadMore() {
        presenter.loadNextPage();
    }

    @Override
    protected ParentApplyMessagePresenter createPresenter() {
        // getContext() is cast here, so the fragment must be hosted by
        // ParentApplyMessageMainActivity, or this throws ClassCastException.
        return new ParentApplyMessagePresenter((ParentApplyMessageMainActivity) getContext());
    }

    @Override
    public void initData() {
        presenter.fetchMessages(true);
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnLoadMoreListener(this::onLoadMore);
        refreshRecyclerView.setFooterResource(R.layout.layout_refresh_footer);
        // EventBus throws if the same subscriber registers twice, so initListener must run only
        // once per instance.
        EventBus.getDefault().register(this);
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
