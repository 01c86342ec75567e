/*
 * Declares getters that hand out a view pager, its scroll indicator, three count text views and a
 * calendar view through one implementing type.
 */
package com.syderio.teacher.view;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.haibin.calendarview.CalendarView;

public interface CalendarPagerHolder {

    ViewPager getViewPager();

    ScrollIndicatorView getScrollIndicatorView();

    TextView getCountText01();

    TextView getCountText02();

    TextView getCountText03();

    CalendarView getCalendarView();
}
