/*
 * Shows a pull-to-refresh, paged list inside MedicineFeedRecordActivity, backed by
 * MedicineFeedRecordPresenter. It also holds a no-data panel, which the presenter reaches through
 * getLinearLayout. A swipe and a MessageFinishedEvent carrying "finished_medicine_record" both
 * call reloadFirstPage, and reaching the footer calls loadNextPage. EventBus registration happens
 * in initListener, guarded against doubles, and ends in onDestroy.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.MedicineFeedRecordPresenter;
import com.syderio.teacher.view.RefreshLinearHolder;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.ui.activity.MedicineFeedRecordActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MedicineFeedRecordSureFragment extends BaseFragment<RefreshLinearHolder, MedicineFeedRecordPresenter> implements RefreshLinearHolder {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
    RefreshRecyclerView refreshRecyclerView;
    /**
     * Panel handed to the presenter through getLinearLayout; this fragment never shows or hides it
     * itself.
     */
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_medicine_feed_record_main;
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
        // EventBus throws on a second register of the same object, so this check lets initListener
        // run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void refreshData() {
        presenter.reloadFirstPage();
    }

    private void loadMoreData() {
        presenter.loadNextPage();
    }

    @Override
    protected MedicineFeedRecordPresenter createPresenter() {
        // The host must be a MedicineFeedRecordActivity, or this cast throws ClassCastException.
        return new MedicineFeedRecordPresenter((MedicineFeedRecordActivity) getContext());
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
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        // Exact, case-sensitive string match; any other message is ignored. The reload is the same
        // one a swipe triggers.
        if (event.getMessage().equals("finished_medicine_record")) {
            presenter.reloadFirstPage();
        }
    }
}
