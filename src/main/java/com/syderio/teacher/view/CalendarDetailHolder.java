/*
 * Exposes six detail TextViews, a CalendarView and a LinearLayout container, so code can work with
 * any implementing holder through one type.
 */
package com.syderio.teacher.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;

/**
 * 日历详情 ViewHolder 接口
 */
public interface CalendarDetailHolder {
    TextView getTitleText();
    TextView getPriceText();
    TextView getDateText();
    TextView getTimeText();
    TextView getStatusText();
    TextView getNoteText();
    CalendarView getCalendarView();
    LinearLayout getContainer();
}
