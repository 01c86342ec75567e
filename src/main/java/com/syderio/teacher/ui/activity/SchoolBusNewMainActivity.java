/*
 * Shows school bus records for one date and student through a WebView, a list and a date header,
 * with BusTrackPresenter doing the loading. The activity implements WebPageViews by handing its
 * bound views to the presenter. initView asks the presenter to build its bottom sheet. initData
 * configures the WebView, hides the student selector and avatar, reads "date" and "studentId" from
 * the Intent, shows the date, then requests records and sets up the date picker.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.presenter.BusTrackPresenter;
import com.syderio.teacher.view.WebPageViews;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.JsBridge;
import com.syderio.teacher.widget.ProgressWebView;
import com.syderio.teacher.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 校车主页面Activity（新版）
 */
public class SchoolBusNewMainActivity extends BaseActivity<WebPageViews, BusTrackPresenter> implements WebPageViews {
    
    /** 嵌套滚动视图 */
    @BindView(R.id.mScrollLayout)
    NestedScrollView mScrollLayout;
    
    /** 日期选择线性布局 */
    @BindView(R.id.ll_date)
    LinearLayout ll_date;
    
    /** 头像圆角图片视图 */
    @BindView(R.id.image_head)
    RoundedImageView image_head;
    
    /** 头部相对布局 */
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    
    /** 进度WebView */
    @BindView(R.id.mWebView)
    ProgressWebView mWebView;
    
    /** 列表RecyclerView */
    @BindView(R.id.rv_bus)
    RecyclerView recyclerView;
    
    /** 提示文本 */
    @BindView(R.id.tv_no)
    TextView tv_no;
    
    /** 主内容线性布局 */
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    
    /** 日期文本视图 */
    @BindView(R.id.tv_bus_date)
    TextView tv_date;
    
    /** 学生选择弹出布局 */
    @BindView(R.id.ll_student_pop)
    LinearLayout ll_student_pop;
    
    /** 学生姓名文本视图 */
    @BindView(R.id.tv_name_student)
    TextView tv_name_student;
    
    /** JavaScript桥接对象 */
    private JsBridge albumUtil;
    
    /** 日期字符串 */
    String date;
    
    /** 学生ID */
    String studentId;

    /**
     * 获取布局资源ID
     * 
     * @return 布局资源ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_bus_new_main;
    }

    /**
     * 创建Presenter实例
     * 
     * @return BusTrackPresenter实例
     */
    @Override
    protected BusTrackPresenter createPresenter() {
        return new BusTrackPresenter(this);
    }

    /**
     * 获取日期文本视图
     * 
     * @return 日期TextView
     */
    @Override
    public TextView getTextView() {
        return tv_date;
    }

    /**
     * 设置WebView
     * 配置WebView的各种属性和JavaScript桥接
     */
    public void setupWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setSupportMultipleWindows(true);
        // Scripts must be on for the page to reach the JsBridge added below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // Compatibility mode lets a secure page load some insecure sub-resources, such as images,
        // instead of blocking all of them.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebView.setVerticalScrollbarOverlay(true);
        
        albumUtil = new JsBridge(this);
        String u = mWebView.getSettings().getUserAgentString();
        // Page scripts can reach the bridge under the global name "AlbumUtil"; the object is also
        // kept in albumUtil.
        mWebView.addJavascriptInterface(albumUtil, "AlbumUtil");
        // Appends a marker to the default user agent with no separator, so pages loaded in this
        // WebView can detect the app from that header.
        mWebView.getSettings().setUserAgentString(u + "exampleapp_app");
    }

    /**
     * 获取WebView实例
     * 
     * @return ProgressWebView实例
     */
    @Override
    public ProgressWebView getWebView() {
        return mWebView;
    }

    /**
     * 获取日期选择线性布局
     * 
     * @return 日期LinearLayout
     */
    @Override
    public LinearLayout getLinearLayout() {
        return ll_date;
    }

    /**
     * 获取头部相对布局
     * 
     * @return 头部RelativeLayout
     */
    @Override
    public RelativeLayout getRelativeLayout() {
        return rl_head;
    }

    /**
     * 初始化数据
     * 设置WebView、标题、日期和加载校车数据
     */
    @Override
    public void initData() {
        // The WebView is configured before the presenter is asked for data, so anything the
        // presenter loads into it runs with these settings and the bridge.
        setupWebView();
        setToolbarTitle(getResources().getString(R.string.space_text_81));
        
        // The student comes fixed from the Intent, so the student picker and avatar are hidden
        // here.
        ll_student_pop.setVisibility(View.GONE);
        image_head.setVisibility(View.GONE);
        // Both values are passed unchanged to the date label and the presenter; nothing here
        // checks them for null.
        date = getIntent().getStringExtra("date");
        studentId = getIntent().getStringExtra("studentId");
        
        tv_date.setText(date);
        presenter.loadBusRecords(date, studentId);
        presenter.initDatePicker();
    }

    /**
     * 获取嵌套滚动视图
     * 
     * @return 嵌套滚动视图
     */
    @Override
    public NestedScrollView getNestedScrollView() {
        return mScrollLayout;
    }

    /**
     * 获取提示文本视图
     * 
     * @return 提示TextView
     */
    @Override
    public TextView getTextView2() {
        return tv_no;
    }

    /**
     * 获取列表RecyclerView
     * 
     * @return 列表RecyclerView
     */
    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        // The base setup runs before the presenter builds its bottom sheet.
        super.initView();
        presenter.initBottomSheet();
    }
}
