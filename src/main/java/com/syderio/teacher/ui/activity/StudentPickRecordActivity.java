package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.PickRecordPresenter;
import com.syderio.teacher.view.RefreshImageHolderB;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.widget.RefreshRecyclerView;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Lists records page by page in a pull-to-refresh list whose loading is handled by
 * PickRecordPresenter. Through RefreshImageHolderB the activity hands the presenter its list,
 * refresh layout, image view and text view. Pulling down calls refresh, reaching the list's end
 * calls loadMore, and the toolbar's more button opens a filter popup whose item click runs search.
 * initData starts the first request.
 */
public class StudentPickRecordActivity extends BaseActivity<RefreshImageHolderB, PickRecordPresenter> implements RefreshImageHolderB {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;

    private void onRefresh() {
        presenter.refresh();
    }

    private void onLoadMore() {
        presenter.loadMore();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feeder_record_recycleview_main;
    }

    @Override
    protected PickRecordPresenter createPresenter() {
        return new PickRecordPresenter(this);
    }

    @Override
    public void afterInitView() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        // Refresh and load-more go to separate presenter calls, so paging state stays in the
        // presenter.
        recycleView.setOnLoadMoreListener(this::onLoadMore);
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
    public ImageView getIconView() {
        return imageView;
    }

    @Override
    public void initData() {
        // The first load goes through requestPage with true.
        presenter.requestPage(true);
    }

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.pick_record));
        setToolbarMoreBackground(R.drawable.ic_045c);
        // The popup is anchored to mAppBar; choosing an item in it calls presenter.search.
        setToolbarMoreClick(true, this::showMoreMenu);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void showMoreMenu(View view) {
        presenter.showFilterPopup(mAppBar, this::onMoreItemClick);
    }

    private void onMoreItemClick(View view) {
        presenter.search();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports with this screen's scene id on every resume.
        CrashReport.setUserSceneTag(this, 160909);
    }
}
