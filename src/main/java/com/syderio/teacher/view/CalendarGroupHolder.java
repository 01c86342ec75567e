package com.syderio.teacher.view;

import com.syderio.teacher.widget.group.GroupRecyclerView;
import com.haibin.calendarview.CalendarView;

/**
 * 持有 GroupRecyclerView 和 CalendarView 的 ViewHolder
 */
public interface CalendarGroupHolder {
    GroupRecyclerView getGroupRecyclerView();

    /**
     * This is the haibin calendar library's CalendarView, not android.widget.CalendarView, so the
     * framework widget does not satisfy it.
     */
    CalendarView getCalendarView();
}
