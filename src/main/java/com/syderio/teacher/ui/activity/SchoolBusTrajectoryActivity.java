/*
 * Shows school bus trajectories as tabs in a ViewPager with a scroll indicator, a date label and
 * pull-to-refresh, with BusTrajectoryPresenter doing the work. The activity implements
 * TabPagerViews by handing its bound views to the presenter. initView sets the title, shows the
 * arrow row, colours the refresh spinner, asks the presenter to set up tabs and initialize, and
 * sizes the no-data image. initData and every pull-to-refresh then call loadTerminals.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.teacher.presenter.BusTrajectoryPresenter;
import com.syderio.teacher.view.TabPagerViews;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.teacher.R;

/**
 * 学校公共汽车轨迹Activity类
 * 用于显示和管理学校班车的轨迹信息
 */
public class SchoolBusTrajectoryActivity extends BaseActivity<TabPagerViews, BusTrajectoryPresenter> implements TabPagerViews {
    
    /** 箭头图标线性布局 */
    @BindView(R.id.ll_arrow)
    LinearLayout ll_arrow;
    
    /** 视图分页器 */
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    
    /** 指示器视图 */
    @BindView(R.id.indicatorView)
    ScrollIndicatorView indicatorView;
    
    /** 无数据提示图标 */
    @BindView(R.id.iv_nodata)
    ImageView iv_nodata;
    
    /** 日期文本视图 */
    @BindView(R.id.tv_date)
    TextView tv_date;
    
    /** 刷新视图 */
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_bus_trajectory;
    }

    /**
     * 获取分页器实例
     * 
     * @return 分页器视图
     */
    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 创建Presenter实例
     * 
     * @return BusTrajectoryPresenter实例
     */
    @Override
    protected BusTrajectoryPresenter createPresenter() {
        return new BusTrajectoryPresenter(this);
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
     * 获取箭头图标线性布局
     * 
     * @return 箭头图标LinearLayout
     */
    @Override
    public LinearLayout getLinearLayout() {
        return ll_arrow;
    }

    /**
     * 初始化视图完成后的处理
     * 设置刷新监听器
     */
    @Override
    public void afterInitView() {
        super.afterInitView();
        // refreshData does not stop the spinner itself; getSwipeRefreshLayout gives the presenter
        // the layout to do so.
        srl_refresh.setOnRefreshListener(this::refreshData);
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        presenter.loadTerminals();
    }

    /**
     * 获取刷新视图
     * 
     * @return 刷新视图
     */
    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return srl_refresh;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        // The base data setup runs first, then the first loadTerminals call; pull-to-refresh
        // repeats that same call later.
        presenter.loadTerminals();
    }

    /**
     * 初始化视图
     * 设置标题、刷新视图、分页器等
     */
    @Override
    public void initView() {
        super.initView();
        setToolbarTitle("校车轨迹");
        ll_arrow.setVisibility(View.VISIBLE);
        srl_refresh.setColorSchemeResources(R.color.colorPrimary);
        // The tabs are set up before the presenter's general init.
        presenter.setupTabs();
        presenter.init();

        // The existing layout params are changed and then set back, so the new height takes
        // effect.
        ViewGroup.LayoutParams layoutParams = iv_nodata.getLayoutParams();
        // The height comes from the screen width, and the int cast drops the fraction. For a width
        // of 1080 pixels: 1080 × 2.8173 = 3042.684, so the height becomes 3042.
        layoutParams.height = (int) (ResourceUtils.getScreenWidth() * 2.8173);
        iv_nodata.setLayoutParams(layoutParams);
    }

    /**
     * 获取指示器视图
     * 
     * @return 指示器滚动视图
     */
    @Override
    public ScrollIndicatorView getScrollIndicatorView() {
        return indicatorView;
    }
}
