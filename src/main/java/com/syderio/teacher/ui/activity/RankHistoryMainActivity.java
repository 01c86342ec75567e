/*
 * Hosts a scrolling tab strip linked to a ViewPager whose pages come from RankHistoryPagerAdapter,
 * and creates no presenter. When the page changes, it posts a MessageEvent on the default
 * EventBus. The event code is chosen by the tab being left, not the tab being opened.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.ui.adapter.RankHistoryPagerAdapter;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.statusbar.StatusBarUtil;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.teacher.widget.viewpager.indicator.transition.IndicatorStyleBuilder;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.SlideBar;

import org.greenrobot.eventbus.EventBus;

public class RankHistoryMainActivity extends BaseActivity {
    @BindView(R.id.tab_indicator)
    ScrollIndicatorView tab_indicator;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.viewPager)
    ViewPager tab_viewPager;
    /**
     * Links tab_indicator with tab_viewPager; it is built in initIndicator.
     */
    private IndicatorViewPager indicator;

    @Override
    protected int getLayoutId() { return R.layout.activity_history_rank_main; }

    @Override
    public void initView() {
        StatusBarUtil.setTransparent(this);
        initIndicator();
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // Returns null, so this screen has no presenter.
        return null;
    }

    @Override
    public void afterInitView() {
        tv_back.setOnClickListener(v -> onBackClick(v));
        iv_back.setOnClickListener(v -> onTitleBackClick(v));
    }

    private void initIndicator() {
        int selectColor = Color.BLACK;
        // Unselected tabs use an opaque grey, and the selected tab is black.
        int unSelectColor = 0xffaaaaaa;
        tab_indicator.setOnTransitionListener(new IndicatorStyleBuilder().setColor(selectColor, unSelectColor).setSize(15.0F, 13.0F));
        // The underline bar uses a drawable, is 6 dp tall and sits at the bottom of the tab strip.
        SlideBar slideBar = new SlideBar(this, tab_indicator, R.drawable.ic_076d, ResourceUtils.dp2px(6), ScrollBar.ScrollBarGravity.BOTTOM);
        tab_indicator.setScrollBar(slideBar);

        // Keeps up to four pages on each side of the current one, so pages are not rebuilt while
        // swiping.
        tab_viewPager.setOffscreenPageLimit(4);
        indicator = new IndicatorViewPager(tab_indicator, tab_viewPager);
        indicator.setAdapter(new RankHistoryPagerAdapter(getSupportFragmentManager(), this));
        // preItem values 0 to 3 each post their own event code; any other value posts nothing.
        indicator.setOnIndicatorPageChangeListener((position, preItem) -> {
            if (preItem == 0) {
                EventBus.getDefault().post(new MessageEvent(20075));
            } else if (preItem == 1) {
                EventBus.getDefault().post(new MessageEvent(20076));
            } else if (preItem == 2) {
                EventBus.getDefault().post(new MessageEvent(20077));
            } else if (preItem == 3) {
                EventBus.getDefault().post(new MessageEvent(20078));
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onTitleBackClick(View view) {
        finish();
    }
}
