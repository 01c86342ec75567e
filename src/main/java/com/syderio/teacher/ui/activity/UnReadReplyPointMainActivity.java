/*
 * Shows one pageable list of unread messages, picked by the int extra "type", and hands all
 * loading to ReplyPointPresenter. initView reads the type and wires the toolbar and refresh
 * callbacks. initData then asks for the first page of that type, so the type must be read before
 * it runs. The presenter reaches the list, the load-more footer and the empty-state image and text
 * through the four getters. Closing the screen always reports RESULT_OK.
 */
package com.syderio.teacher.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.ReplyPointPresenter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.view.RefreshImageOnlyViews;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * The replies to me (extra "type" 0) or the likes I got (type 1,
 * 积分) from the Message tab, paged by ReplyPointPresenter. The toolbar action clears the list.
 * MessageFragment marks the type read when this screen returns.
 */
public class UnReadReplyPointMainActivity extends BaseActivity<RefreshImageOnlyViews, ReplyPointPresenter>
        implements RefreshImageOnlyViews {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;

    /**
     * 0 replies, 1 likes; the presenter's compareIndex.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_point_main;
    }

    @Override
    protected ReplyPointPresenter createPresenter() {
        return new ReplyPointPresenter(this);
    }

    @Override
    public void initView() {
        // A missing extra gives 0, so the reply list is the default; any value other than 0 gets
        // the likes title.
        type = getIntent().getIntExtra("type", 0);
        setToolbarTitle(type == 0 ? "回复我的" : "收到的赞");
        setToolbarSubTitle("清空");
        // The clear request carries the same type that was read above, so only this kind of
        // message is targeted.
        setToolbarSubTitleClickListener(v -> presenter.clearReplyPoints(type));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With auto load more on, scrolling to the end fires onLoadMore without a further pull.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                presenter.reloadFirstPage();
                // The refresh spinner is stopped right after the reload is requested, without
                // waiting for the response; onLoadMore leaves its footer running.
                layout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                presenter.loadNextPage();
            }
        });
    }

    @Override
    public void initData() {
        // This is the only call that passes the type; later pages come through reloadFirstPage and
        // loadNextPage.
        presenter.requestPoints(true, type);
    }

    @Override
    public void finish() {
        // MessageFragment marks this type read on any result.
        setResult(RESULT_OK);
        // setResult has to come before super.finish, or the result would not reach the caller.
        super.finish();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public RefreshLayout getLoadMoreFooter() {
        // The refresh layout itself serves as the load-more footer handle given to the presenter.
        return refreshLayout;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }
}
