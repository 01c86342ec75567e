/*
 * Shows a swipe-to-refresh list with a load-more footer, with loading done by
 * NoticeReceiverPresenter and the views returned through the RefreshPlainHolder getters. initData
 * starts the first load using the message id and confirm type of the host
 * NoticeReceiveMainActivity. After that, a pull calls refreshReceivers and reaching the list end
 * calls loadNextPage. While the fragment is registered on the default EventBus, from initListener
 * to onDestroy, a MessageFinishedEvent carrying "finished_school" also triggers a refresh.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.NoticeReceiverPresenter;
import com.syderio.teacher.view.RefreshPlainHolder;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.ui.activity.NoticeReceiveMainActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发送的通知-未读
 */
public class NoticeReceiveUnReadFragment extends BaseFragment<RefreshPlainHolder, NoticeReceiverPresenter>
        implements RefreshPlainHolder {
    @BindView(R.id.swip_srl)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.view_rrv_common)
    RefreshRecyclerView refreshRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_list;
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnLoadMoreListener(() -> loadMoreData());
        refreshRecyclerView.setFooterResource(R.layout.layout_footer_view);
        EventBus.getDefault().register(this);
    }

    @Override
    protected NoticeReceiverPresenter createPresenter() {
        // The cast requires NoticeReceiveMainActivity as host. initData casts the same context
        // again, so under another activity both fail.
        return new NoticeReceiverPresenter((NoticeReceiveMainActivity) getContext());
    }

    @Override
    public void initData() {
        NoticeReceiveMainActivity activity = (NoticeReceiveMainActivity) this.getContext();
        // The activity values are read each time this runs rather than kept in fields, so a later
        // run picks up the activity's current message id and confirm type.
        presenter.loadReceivers(true, activity.getMessageId(), activity.getConfirmType());
    }

    private void refreshData() {
        presenter.refreshReceivers();
    }

    private void loadMoreData() {
        presenter.loadNextPage();
    }

    /**
     * 获取refreshRecyclerView，必须要实现
     */
    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return refreshRecyclerView;
    }

    /**
     * 获取swipeRefreshLayout，必须要实现
     */
    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解除注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        // The message is compared with equals against a fixed string; any other message leaves the
        // list unchanged.
        if (event.getMessage().equals("finished_school")) {
            presenter.refreshReceivers();
        }
    }


}
