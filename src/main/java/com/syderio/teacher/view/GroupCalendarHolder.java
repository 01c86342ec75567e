/*
 * Declares getters for a GroupRecyclerView and a calendar view, nothing else.
 */
package com.syderio.teacher.view;

import com.syderio.teacher.widget.group.GroupRecyclerView;
import com.haibin.calendarview.CalendarView;

public interface GroupCalendarHolder {

    GroupRecyclerView getGroupRecyclerView();

    CalendarView getCalendarView();
}
