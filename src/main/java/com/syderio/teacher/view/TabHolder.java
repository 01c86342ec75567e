/*
 * Exposes a Lanner view, a SwipeRefreshLayout, a ViewPager from the androidx viewpager package
 * rather than ViewPager2, and the app's ScrollIndicatorView.
 */
package com.syderio.teacher.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.syderio.teacher.widget.lanner.Lanner;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;

/**
 * 包含轮播、刷新控件、ViewPager 和指示器的 ViewHolder
 */
public interface TabHolder {
    Lanner getCarousel();
    SwipeRefreshLayout getRefreshLayout();
    ViewPager getViewPager();
    ScrollIndicatorView getIndicatorView();
}
