/*
 * Shows the notice record list by handing its bound list, refresh layout and empty-state image and
 * text to NoticeRecordPresenter through the RefreshWithTextHolder accessors. Pull-to-refresh,
 * load-more and the toolbar search popup each only forward to a presenter call. The list gets its
 * layout manager in initView, and its listeners and footer in afterInitView.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.NoticeRecordPresenter;
import com.syderio.teacher.view.RefreshWithTextHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * 获取通知列表记录
 */
public class NoticeRecordActivity extends BaseActivity<RefreshWithTextHolder, NoticeRecordPresenter>
        implements RefreshWithTextHolder {

    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;

    private void refreshData() {
        presenter.refresh();
    }

    private void loadMore() {
        presenter.loadNextPage();
    }

    /**
     * The clicked view is ignored; the query is whatever getSearchText() returns at the moment of
     * the click.
     */
    private void onMenuClick(View view) {
        presenter.searchNotices(getSearchText());
    }

    @Override
    protected NoticeRecordPresenter createPresenter() {
        return new NoticeRecordPresenter(this);
    }

    @Override
    public void afterInitView() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // A pull gesture reloads through the presenter; the presenter, not this activity, decides
        // when the spinner stops.
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());
        recycleView.setOnLoadMoreListener(() -> loadMore());
        // Sets the layout RefreshRecyclerView uses as its footer row while the next page is
        // requested.
        recycleView.setFooterResource(R.layout.layout_refresh_footer);
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public TextView getTitleView() {
        return textView;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public void initData() {
        // The first load passes true to loadNotices; later pages come only from loadMore.
        presenter.loadNotices(true);
    }

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.text_0509));
        setToolbarMoreBackground(R.drawable.ic_045c);
        // Turns on the toolbar search popup with empty text; a click on it runs onMenuClick, which
        // starts a presenter search.
        setToolbarMoreSearchPopup(true, v -> onMenuClick(v), "");
        recycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_record_main;
    }
}
