/*
 * Shows a swipe-to-refresh record list with a load-more footer and an empty-state layout. Loading
 * is left to OvertimeWorkRecordPresenter, which gets the views through the RefreshLinearListHolder
 * getters. A pull and a MessageFinishedEvent carrying "finished" both call refreshRecords, and
 * reaching the list end calls loadNextPage. The fragment listens on the default EventBus from
 * initListener until onDestroy, and this class starts no first load itself.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.OvertimeWorkRecordPresenter;
import com.syderio.teacher.view.RefreshLinearListHolder;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.ui.activity.OvertimeWorkRecordTeacherActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OvertimeWorkRecordTeacherSureFragment extends BaseFragment<RefreshLinearListHolder, OvertimeWorkRecordPresenter> implements RefreshLinearListHolder {
    @BindView(R.id.swip_srl)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.view_rrv_common)
    RefreshRecyclerView refreshRecyclerView;
    /**
     * This fragment never touches the view itself; only getLinearLayout exposes it.
     */
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_overtime_work_record_list;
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
    protected OvertimeWorkRecordPresenter createPresenter() {
        // The cast requires OvertimeWorkRecordTeacherActivity as host; any other host throws
        // ClassCastException on creation.
        return new OvertimeWorkRecordPresenter((OvertimeWorkRecordTeacherActivity) getContext());
    }

    private void refreshData() {
        presenter.refreshRecords();
    }

    private void loadMoreData() {
        presenter.loadNextPage();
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
    public LinearLayout getLinearLayout() {
        return ll_no_data;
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
        // The unread notice list reacts to "finished_school" instead, so the two strings keep the
        // refreshes of the two lists apart on the shared event type.
        if (event.getMessage().equals("finished")) {
            presenter.refreshRecords();
        }
    }
}
