/*
 * Shows a pull-to-refresh, paged list inside ParentApplyMessageMainActivity and hands all loading
 * to ApplyMessagePresenter. A swipe calls refreshList, reaching the list footer calls
 * loadNextPage, and an EventBus message with value 0 triggers requestMessages(false). The
 * presenter reaches the two views through the RefreshListHolder getters. The fragment subscribes
 * to EventBus while its listeners are set up and unsubscribes in onDestroy.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.ApplyMessagePresenter;
import com.syderio.teacher.view.RefreshListHolder;
import com.syderio.teacher.model.bean.MessageEventMessageLoadNextFragment;
import com.syderio.teacher.ui.activity.ParentApplyMessageMainActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MedicineApplyMessageFragment extends BaseFragment<RefreshListHolder, ApplyMessagePresenter> implements RefreshListHolder {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycleView)
    RefreshRecyclerView refreshRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_medicine_apply_message_main;
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // 刷新数据
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 加载更多数据
        refreshRecyclerView.setOnLoadMoreListener(this::loadMoreData);
        refreshRecyclerView.setFooterResource(R.layout.layout_refresh_footer);
        // Guarded because EventBus rejects registering the same subscriber twice, which would
        // otherwise happen if initListener ran again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void refreshData() {
        presenter.refreshList();
    }

    private void loadMoreData() {
        presenter.loadNextPage();
    }

    @Override
    protected ApplyMessagePresenter createPresenter() {
        // Requires the hosting context to be a ParentApplyMessageMainActivity; attached anywhere
        // else, this cast throws ClassCastException.
        return new ApplyMessagePresenter((ParentApplyMessageMainActivity) getContext());
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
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
    public void onMessageEvent(MessageEventMessageLoadNextFragment event) {
        // Events carrying any other value are ignored here.
        if (event.getMessage() == 0) {
            presenter.requestMessages(false);
        }
    }
}
