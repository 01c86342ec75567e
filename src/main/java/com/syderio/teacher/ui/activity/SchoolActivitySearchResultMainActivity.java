/*
 * Shows school-activity albums filtered by criteria chosen on SchoolActivitySearchMainActivity;
 * SchoolActivityAlbumPresenter does the loading and paging. The activity implements
 * ListRefreshFooterViews by handing its bound views to the presenter. The toolbar button, and on
 * request the first initialization, open the search page through an ActivityResultLauncher.
 * onSearchResult unpacks the returned extras into one presenter.loadAlbums call. Pull-to-refresh
 * and load-more go straight to the presenter's reload and next-page methods.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.SchoolActivityAlbumPresenter;
import com.syderio.teacher.view.ListRefreshFooterViews;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.widget.CustomPopupWindow;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 校园活动搜索结果页面
 * 用于展示根据搜索条件筛选后的列表
 *
 * 功能：
 * 1. 展示搜索结果列表
 * 2. 支持下拉刷新和上拉加载更多
 * 3. 提供搜索入口（标题栏按钮）
 * 4. 处理搜索结果返回
 * 5. 根据showSearch参数自动打开搜索页面
 */
public class SchoolActivitySearchResultMainActivity extends BaseActivity<ListRefreshFooterViews, SchoolActivityAlbumPresenter> implements ListRefreshFooterViews {

    // ==================== 成员变量 ====================

    /** 是否在打开页面时自动打开搜索页面（由Intent中的showSearch参数控制） */
    private boolean searchOnOpen;

    /** 页面是否由保存的状态重建 */
    private boolean restoredFromState;

    /** 微信SDK API接口 */
    private IWXAPI wxApi;

    /** 搜索页面的Activity Result Launcher */
    private ActivityResultLauncher<Intent> searchLauncher;

    /** 下拉刷新布局（用于刷新和加载更多） */
    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout swipeRefreshLayout;

    /** 列表RecyclerView */
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    /** 图片视图 */
    @BindView(R.id.imageView)
    ImageView imageView;

    /** 提示文本 */
    @BindView(R.id.textView)
    TextView textView;

    // ==================== Presenter相关 ====================

    /**
     * 创建Presenter实例
     * @return 返回SchoolActivityAlbumPresenter实例
     */
    @Override
    protected SchoolActivityAlbumPresenter createPresenter() {
        return new SchoolActivityAlbumPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Recorded before super.onCreate, so the flag is already set if base setup calls initView.
        // initView uses it to avoid reopening the search page when the activity is recreated.
        restoredFromState = savedInstanceState != null;
        super.onCreate(savedInstanceState);
    }

    // ==================== ListRefreshFooterViews 接口实现 ====================

    /**
     * 获取列表提示文本
     * @return TextView对象
     */
    @Override
    public TextView getTextView() {
        return textView;
    }

    /**
     * 获取列表提示文本（与getTextView返回同一控件）
     * @return TextView对象
     */
    @Override
    public TextView getTextView2() {
        // Returns the same view as getTextView, so text the presenter writes through either method
        // lands in one TextView.
        return textView;
    }

    /**
     * 获取列表RecyclerView
     * @return RecyclerView对象
     */
    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    /**
     * 获取下拉刷新布局
     * @return 下拉刷新布局对象
     */
    @Override
    public RefreshLayout getLoadMoreFooter() {
        return swipeRefreshLayout;
    }

    /**
     * 获取图片视图
     * @return ImageView对象
     */
    @Override
    public ImageView getImageView() {
        return imageView;
    }

    /**
     * 获取自定义底部弹窗View（本页面不使用）
     * @return null（本页面不使用自定义弹窗）
     */
    @Override
    public CustomPopupWindow getFooterView() {
        // This page has no footer popup, so code calling this must cope with null.
        return null;
    }

    // ==================== 初始化和事件处理 ====================

    /**
     * 初始化视图
     * 1. 设置标题栏
     * 2. 显示搜索入口按钮
     * 3. 初始化微信API
     * 4. 配置下拉刷新和列表
     * 5. 注册搜索结果回调
     * 6. 检查是否需要自动打开搜索页面
     */
    @Override
    public void initView() {
        setToolbarTitle("搜索");
        // Shows a 24 by 24 search icon in the toolbar's extra slot and makes it open the search
        // page.
        setToolbarMoreIcon(R.drawable.ic_0533, 24, 24);
        mIbToolbarMore.setVisibility(View.VISIBLE);
        mIbToolbarMore.setOnClickListener(this::onSearchClick);

        // This handle is passed into every loadAlbums call made from onSearchResult.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // With auto load-more on, the layout calls onLoadMore when the list is scrolled toward its
        // end, without a separate pull.
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                presenter.reloadFirstPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                presenter.loadNextPage();
            }
        });

        // registerForActivityResult must be called before the activity is started, which is why
        // the launcher is created here during initialization rather than on the first click.
        searchLauncher = registerSearchLauncher();
        searchOnOpen = getIntent().getBooleanExtra("showSearch", false);

        // When "showSearch" is true, the search form opens as soon as the page first initializes.
        if (searchOnOpen && !restoredFromState) {
            // Skipped when restoredFromState is true, so a recreated result page does not open a
            // second search page on top.
            Intent intent = new Intent(SchoolActivitySearchResultMainActivity.this, SchoolActivitySearchMainActivity.class);
            searchLauncher.launch(intent);
        }
    }

    /**
     * 获取布局ID
     * @return 布局资源ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_school_activity_main;
    }

    /**
     * 注册搜索结果回调
     * 用于接收搜索页返回的筛选参数
     *
     * @return ActivityResultLauncher对象
     */
    private ActivityResultLauncher<Intent> registerSearchLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onSearchResult
        );
    }

    /**
     * 处理搜索结果
     * 从搜索页面返回的数据中提取筛选参数，然后调用presenter进行搜索
     *
     * @param result 搜索页面返回的ActivityResult对象
     */
    private void onSearchResult(ActivityResult result) {
        // Cancelling or backing out of the search page leaves the list as it was.
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            // The search page always puts "type", "isHide" and "timeType", so unselected choices
            // arrive as -1. The 0 defaults here apply only when an extra is absent.
            int type = result.getData().getIntExtra("type", 0);
            String classId = result.getData().getStringExtra("classId");
            String content = result.getData().getStringExtra("content");
            String date = result.getData().getStringExtra("date");
            int isHide = result.getData().getIntExtra("isHide", 0);
            int timeType = result.getData().getIntExtra("timeType", 0);

            // All filters from one search go into this single call, together with wxApi.
            presenter.loadAlbums(true, type, classId, content, date, isHide, timeType, wxApi, null, -1);
        }
    }

    /**
     * 搜索按钮点击事件
     * 跳转到搜索页面（SchoolActivitySearchMainActivity）
     *
     * @param view 被点击的标题栏按钮
     */
    private void onSearchClick(View view) {
        // No current filters are passed, so each tap opens a fresh search form with nothing
        // selected.
        Intent intent = new Intent(SchoolActivitySearchResultMainActivity.this, SchoolActivitySearchMainActivity.class);
        searchLauncher.launch(intent);
    }
}
