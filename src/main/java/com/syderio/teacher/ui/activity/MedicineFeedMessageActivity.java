/*
 * Shows a paged message list that can be pulled to refresh, and leaves the loading to
 * MessageRecordPresenter. The activity passes itself to the presenter as a RefreshImageTextViews.
 * Through the getters, the presenter reaches the list, the swipe layout and the empty-state image
 * and text. A swipe calls refresh, and reaching the list end calls loadNextPage. Each resume asks
 * for a fresh load, and each stop posts a MessageFinishedEvent on the default EventBus.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.MessageRecordPresenter;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.view.RefreshImageTextViews;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;

public class MedicineFeedMessageActivity extends BaseActivity<RefreshImageTextViews, MessageRecordPresenter> implements RefreshImageTextViews {
    @BindView(R.id.recycle_view)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_empty_img)
    ImageView imageView;
    @BindView(R.id.tv_empty_text)
    TextView textView;

    /**
     * Called by the swipe listener, so a pull-down reloads from the presenter.
     */
    private void refreshMessages() {
        this.presenter.refresh();
    }

    /**
     * Called by the list's load-more listener, so the presenter fetches the next page.
     */
    private void loadMoreMessages() {
        this.presenter.loadNextPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medicine_feed_messages;
    }

    @Override
    protected MessageRecordPresenter createPresenter() {
        // The presenter keeps this activity as its view, and it calls back through the getters
        // below.
        return new MessageRecordPresenter(this);
    }

    @Override
    public void afterInitView() {
        this.swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        this.swipeRefreshLayout.setOnRefreshListener(() -> this.refreshMessages());
        this.recycleView.setOnLoadMoreListener(() -> this.loadMoreMessages());
        // The progress layout is shown as the list footer while more items load.
        recycleView.setFooterResource(R.layout.layout_recycleview_progress);
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return this.recycleView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return this.swipeRefreshLayout;
    }

    @Override
    public TextView getTextView() {
        return this.textView;
    }

    @Override
    public ImageView getImageView() {
        return this.imageView;
    }

    @Override
    public void initView() {
        this.setToolbarTitle(this.getResources().getString(R.string.message_list));
        this.recycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen reloads the list. The true
        // argument is passed through to the presenter, which decides what it means.
        this.presenter.loadMessages(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posted on every stop and not only on finish, so subscribers hear about it each time the
        // activity leaves the screen.
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));
    }
}
