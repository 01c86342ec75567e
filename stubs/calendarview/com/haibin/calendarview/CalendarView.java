// Stand-in for CalendarView (com.haibin:calendarview is not served by the registry): only the members
// this app calls. Shows one month as a 7-column grid of day numbers (weeks start on Sunday) and moves
// between months; the month shown once laid out, month changes and day selections are reported to
// the listeners. Days with a scheme show its text in its colour (with a scheme list, each text on its
// own line in the first one's colour).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends GridLayout {
    private final java.util.Calendar today = java.util.Calendar.getInstance();
    private final java.util.Calendar shown = java.util.Calendar.getInstance();
    private int selectedDay;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener selectListener;
    private Map<String, Calendar> schemes = new HashMap<>();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(7);
        shown.set(java.util.Calendar.DAY_OF_MONTH, 1);
        selectedDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        render();
    }

    public int getCurYear() {
        return shown.get(java.util.Calendar.YEAR);
    }

    /** The shown month, 1 to 12. */
    public int getCurMonth() {
        return shown.get(java.util.Calendar.MONTH) + 1;
    }

    /** Markers keyed by Calendar.toString(); replaces the earlier ones. */
    public void setSchemeDate(Map<String, Calendar> schemeDate) {
        schemes = schemeDate == null ? new HashMap<String, Calendar>() : schemeDate;
        render();
    }

    /** As the library does, the month shown is also reported once the calendar is laid out. */
    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
        post(() -> {
            if (monthChangeListener != null) {
                monthChangeListener.onMonthChange(getCurYear(), getCurMonth());
            }
        });
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    /** The selected day of the shown month. */
    public Calendar getSelectedCalendar() {
        Calendar selected = new Calendar();
        selected.setYear(getCurYear());
        selected.setMonth(getCurMonth());
        selected.setDay(selectedDay);
        return selected;
    }

    public void scrollToNext(boolean smoothScroll) {
        moveTo(getCurYear(), getCurMonth() + 1, 1);
    }

    public void scrollToPre(boolean smoothScroll) {
        moveTo(getCurYear(), getCurMonth() - 1, 1);
    }

    public void scrollToCurrent() {
        moveTo(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** month counts from 1. */
    public void scrollToCalendar(int year, int month, int day) {
        moveTo(year, month, day);
    }

    private void moveTo(int year, int month, int day) {
        int oldYear = getCurYear();
        int oldMonth = getCurMonth();
        shown.set(year, month - 1, 1);
        selectedDay = Math.min(day, shown.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
        render();
        if (monthChangeListener != null && (oldYear != getCurYear() || oldMonth != getCurMonth())) {
            monthChangeListener.onMonthChange(getCurYear(), getCurMonth());
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(getSelectedCalendar(), false);
        }
    }

    private void select(int day) {
        selectedDay = day;
        render();
        if (selectListener != null) {
            selectListener.onCalendarSelect(getSelectedCalendar(), true);
        }
    }

    private void render() {
        removeAllViews();
        int blanks = shown.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = shown.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < blanks + days; i++) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 16, 0, 16);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = 0;
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            cell.setLayoutParams(params);
            if (i >= blanks) {
                int day = i - blanks + 1;
                Calendar key = new Calendar();
                key.setYear(getCurYear());
                key.setMonth(getCurMonth());
                key.setDay(day);
                Calendar scheme = schemes.get(key.toString());
                String text = String.valueOf(day);
                int color = day == selectedDay ? Color.RED : Color.DKGRAY;
                if (scheme != null && scheme.getSchemes() != null && !scheme.getSchemes().isEmpty()) {
                    for (Calendar.Scheme item : scheme.getSchemes()) {
                        text += "\n" + item.getScheme();
                    }
                    color = scheme.getSchemes().get(0).getShcemeColor();
                } else if (scheme != null) {
                    text = scheme.getScheme() == null ? text : day + "\n" + scheme.getScheme();
                    color = scheme.getSchemeColor();
                }
                cell.setText(text);
                cell.setTextColor(color);
                cell.setOnClickListener(v -> select(day));
            }
            addView(cell);
        }
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }
}
