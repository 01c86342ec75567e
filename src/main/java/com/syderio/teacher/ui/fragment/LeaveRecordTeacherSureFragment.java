/*
 * Runs a leave-record list with pull-to-refresh and load-more, and hands all data work to a
 * presenter built from the hosting activity. The presenter reaches the screen through the holder
 * getters, which return the bound list, the refresh layout and the empty-data container. A swipe
 * calls refreshLeaveList, reaching the list end calls loadNextPage, and a MessageFinishedEvent
 * carrying "finished" also calls refreshLeaveList. The fragment subscribes to the default EventBus
 * in initListener and unsubscribes in onDestroy.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.LeaveRecordTeacherPresenter;
import com.syderio.teacher.view.RefreshWithContainerHolder;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.ui.activity.LeaveRecordTeacherActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaveRecordTeacherSureFragment
        extends BaseFragment<RefreshWithContainerHolder, LeaveRecordTeacherPresenter>
        implements RefreshWithContainerHolder {
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // Pull-to-refresh goes through onRefreshRequested, so a swipe and a "finished" event both
        // reach the presenter through refreshLeaveList.
        swipeRefreshLayout.setOnRefreshListener(() -> onRefreshRequested());

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more asks the presenter for the next page, while a refresh starts the list over.
        refreshRecyclerView.setOnLoadMoreListener(() -> onLoadMoreRequested());
        refreshRecyclerView.setFooterResource(R.layout.recyclerview_item_footer);

        //注册该事件
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview_with_swipe_refresh;
    }

    @Override
    protected LeaveRecordTeacherPresenter createPresenter() {
        // The hosting context must be a LeaveRecordTeacherActivity, or the cast throws
        // ClassCastException while the presenter is being created.
        return new LeaveRecordTeacherPresenter((LeaveRecordTeacherActivity) getContext());
    }

    private void onRefreshRequested() {
        presenter.refreshLeaveList();
    }

    private void onLoadMoreRequested() {
        presenter.loadNextPage();
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public LinearLayout getContainer() {
        return ll_no_data;
    }

    //解绑
    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除注册
        if (EventBus.getDefault().isRegistered(this)) {
            // The check means unregister only runs for an instance that initListener actually
            // registered.
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 响应事件事件 用于刷新列表
     *
     * @param event 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        // The message must be non-null because equals is called on it. Only the exact text
        // "finished" triggers a refresh; any other text is ignored.
        String message = event.getMessage();
        if (message.equals("finished"))
            presenter.refreshLeaveList();
    }
}
