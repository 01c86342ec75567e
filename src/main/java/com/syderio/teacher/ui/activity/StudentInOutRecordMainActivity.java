/*
 * Lists students' in/out-of-school records in a pull-to-refresh list with load-more paging, and
 * leaves the loading to StudentInOutRecordPresenter. The activity implements RefreshItemHolder so
 * the presenter can reach the list, refresh layout, title text, icon and divider through getters.
 * initData asks for the first page, pulling down calls refresh, reaching the list end calls
 * loadNextPage, and the toolbar's more button runs a search over the start and end date texts.
 * Each resume tags crash reports with this page's scene.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.presenter.StudentInOutRecordPresenter;
import com.syderio.teacher.view.RefreshItemHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.widget.RefreshRecyclerView;
import com.tencent.bugly.crashreport.CrashReport;
import com.syderio.teacher.R;

public class StudentInOutRecordMainActivity extends BaseActivity<RefreshItemHolder, StudentInOutRecordPresenter>
        implements RefreshItemHolder {

    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.imageView)
    AppCompatImageView imageView;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.view_line)
    View view_line;

    @Override
    protected StudentInOutRecordPresenter createPresenter() {
        // The presenter gets this activity as its RefreshItemHolder, so the getters below hand it
        // the bound views.
        return new StudentInOutRecordPresenter(this);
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
    public AppCompatImageView getIconView() {
        return imageView;
    }

    @Override
    public View getDividerView() {
        return view_line;
    }

    @Override
    public void initData() {
        // Loading starts in the presenter, not here; requestPage decides what its true flag means.
        presenter.requestPage(true);
    }

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.text_0442));
        setToolbarMoreBackground(R.drawable.ic_045c);
        // The click goes to onRightClick, which searches using the current start and end date
        // texts.
        setToolbarMorePopup(true, v -> onRightClick(v));

        recycleView.setLayoutManager(new LinearLayoutManager(this));

        // 设置刷新时动画的颜色
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // Both listeners only forward to the presenter, so paging state is kept there.
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
        recycleView.setOnLoadMoreListener(() -> onLoadMore());
        recycleView.setFooterResource(R.layout.layout_refresh_footer);
    }

    private void onRightClick(View view) {
        presenter.search(getStartDateText(), getEndDateText());
    }

    private void onRefresh() {
        presenter.refresh();
    }

    private void onLoadMore() {
        presenter.loadNextPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_in_out_record_main;
    }

    @Override
    protected void onResume() {
        // The tag is set on every resume, so it applies again after the user returns from another
        // screen.
        super.onResume();
        // 上报出入校记录页(160913)
        CrashReport.setUserSceneTag(this, 160913);
    }
}
