/*
 * Shows the reply records as a swipe-to-refresh list that cannot load more pages. The activity
 * hands ReplyRecordPresenter its own widgets through the RefreshImageListViews getters: the
 * refresh layout, the list, the default image and text, and the line view. In this class,
 * fetchReplyList is called only from initData and from the swipe listener.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.presenter.ReplyRecordPresenter;
import com.syderio.teacher.view.RefreshImageListViews;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.widget.RefreshRecyclerView;
import com.tencent.bugly.crashreport.CrashReport;
import com.syderio.teacher.R;

/**
 * 回复记录
 */
public class ReplyRecordActivity extends BaseActivity<RefreshImageListViews, ReplyRecordPresenter>
        implements RefreshImageListViews {
    /**
     * The binding class uses the same view ids, so a layout change must keep them.
     */
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.iv_default)
    AppCompatImageView imageView;
    @BindView(R.id.tv_default)
    TextView textView;
    @BindView(R.id.view_line)
    View view_line;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refresh_rv;
    }

    @Override
    protected ReplyRecordPresenter createPresenter() {
        // Passes this activity, which implements RefreshImageListViews, as the presenter's view,
        // so the presenter reaches the widgets through the getters below.
        return new ReplyRecordPresenter(this);
    }

    /**
     * Pull-to-refresh goes through refreshData, so a swipe calls fetchReplyList with false, while the
     * first load in initData passes true.
     */
    @Override
    public void afterInitView() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
    }

    @Override
    public void initData() {
        presenter.fetchReplyList(true);
    }

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.reply_record_text));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Load-more is turned off, so only the first load and a swipe call fetchReplyList from
        // this class.
        recyclerView.setLoadMoreEnable(false);
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return recyclerView;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }

    @Override
    public AppCompatImageView getImageView() {
        return imageView;
    }

    @Override
    public View getView() {
        // Returns the bound view_line view, not the activity's root view.
        return view_line;
    }

    private void refreshData() {
        presenter.fetchReplyList(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the Bugly user scene tag again on every resume, so crash reports raised while this
        // screen is shown carry that tag.
        CrashReport.setUserSceneTag(this, 160624);// 设置自定义tag
    }
}
