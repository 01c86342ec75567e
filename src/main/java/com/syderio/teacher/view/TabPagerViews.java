/*
 * Returns a ViewPager, a ScrollIndicatorView, a TextView, a LinearLayout and a SwipeRefreshLayout.
 * The interface leaves any link between the indicator and the pager to code outside it.
 */
package com.syderio.teacher.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;

public interface TabPagerViews {
    ViewPager getViewPager();
    TextView getTextView();
    LinearLayout getLinearLayout();
    SwipeRefreshLayout getSwipeRefreshLayout();
    ScrollIndicatorView getScrollIndicatorView();
}
