/*
 * Declares getters for a scroll indicator, a view pager and one text view; CalendarPagerHolder
 * declares the same pager and indicator getters.
 */
package com.syderio.teacher.view;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;

public interface IndicatorPagerHolder {

    ScrollIndicatorView getScrollIndicatorView();

    ViewPager getViewPager();

    TextView getTextView();
}
