/*
 * Shows a pull-to-refresh list with paging, where all loading is done by FeederMessagePresenter.
 * The presenter reaches the list, the refresh layout and the empty-state image and text through
 * the RefreshTextImageHolder getters. Swipe gestures call refreshData and scrolling to the end
 * calls loadMoreData. onResume marks the presenter active, and every onStop posts a
 * MessageFinishedEvent on the default EventBus.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.mvp.presenter.FeederMessagePresenter;
import com.syderio.teacher.view.RefreshTextImageHolder;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;

public class FeederMessageActivity extends BaseActivity<RefreshTextImageHolder, FeederMessagePresenter> implements RefreshTextImageHolder {

    @BindView(R.id.recycle_view)
    RefreshRecyclerView recycleView;

    @BindView(R.id.swip_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.iv_logo)
    ImageView imageView;

    @BindView(R.id.tv_info)
    TextView textView;


    @Override
    protected FeederMessagePresenter createPresenter() {
        return new FeederMessagePresenter(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feeder_msg;
    }

    /**
     * Called by the swipe layout; the presenter decides when to stop the spinner through
     * getRefreshLayout.
     */
    private void onRefresh() {
        presenter.refreshData();
    }

    /**
     * Called by RefreshRecyclerView when the list reaches its end; the footer set in afterInitView
     * is the loading row shown meanwhile.
     */
    private void onLoadMore() {
        presenter.loadMoreData();
    }

    @Override
    public void afterInitView() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        recycleView.setOnLoadMoreListener(this::onLoadMore);

        recycleView.setFooterResource(R.layout.loading_more);
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    /**
     * The linear layout manager is set here, before any presenter data can reach the list.
     */
    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.feed_back_info));
        recycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only on first start.
        presenter.setActive(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posted on every stop, including when the app goes to the background, not only when the
        // screen finishes.
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));
    }
}
