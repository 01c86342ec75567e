/*
 * The month's records flow one way: loadMonth builds the first-to-last-day range, onMonthLoaded
 * turns each record into a calendar mark and keeps the list in days, and showDay filters days for
 * whichever day is selected. Every load replaces days and the calendar's select listener, then
 * shows the day already selected, so the list matches the new month without a click.
 * showDatePicker only scrolls the calendar, and the month is loaded through the calendar's change
 * listener. The adapter is built on the first showDay and reused afterwards.
 */
package com.syderio.teacher.presenter;

import android.graphics.Color;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.haibin.calendarview.Calendar;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.response.GetAttenDailyAsyncResponse;
import com.syderio.teacher.ui.adapter.MyAttendanceRecordAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.view.CalendarGroupHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Presenter of my own attendance month (MyAttendanceActivity). loadMonth asks
 * for the daily records from the first to the last day of the month and marks each day on the
 * calendar: green "正常" for status 0, red "异常" otherwise. The selected day's clock-in records
 * fill the list below the calendar (a remark shows first, as a leave row). showDatePicker jumps to
 * another month.
 */
public class MyAttendancePresenter extends BasePresenter2<CalendarGroupHolder> {

    /**
     * Public, and rebuilt on every showDatePicker call.
     */
    public TimePickerView datePicker;
    /**
     * Replaced by each load; showDay searches only this list.
     */
    private ArrayList<GetAttenDailyAsyncResponse.DailyData> days = new ArrayList<>();
    private MyAttendanceRecordAdapter adapter;

    public MyAttendancePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * month is 1-based, as CalendarView reports it.
     */
    public void loadMonth(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // java.util.Calendar months are 0-based, so month 2 becomes index 1 on day 1, and
        // getActualMaximum then gives 28 or 29 depending on the year.
        c.set(year, month - 1, 1);
        int lastDay = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        // Only the month is zero-padded: lastDay is always 28 to 31, so it already has two digits,
        // and the first day is the literal "01". For month 9 the range ends in "-09-30".
        String prefix = year + "-" + (month < 10 ? "0" + month : "" + month) + "-";
        subscription = TeacherApi.getInstance().getMyAttenDailyAsync(prefix + "01", prefix + lastDay)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onMonthLoaded, this::handleException);
        // Cancelling the loading dialog unsubscribes the request held in subscription.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> subscription.unsubscribe());
    }

    private void onMonthLoaded(GetAttenDailyAsyncResponse response) {
        // The dialog is dismissed before the view check, so it closes even when the result is
        // dropped.
        activity.dismissTipDialog();
        if (getView() == null) return;
        if (response.code != 200) {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
            return;
        }
        Map<String, Calendar> schemes = new HashMap<>();
        if (response.data != null) {
            for (GetAttenDailyAsyncResponse.DailyData day : response.data) {
                // Date is "yyyy-MM-dd", possibly followed by a time.
                if (day.Date == null || day.Date.length() < 10) continue;
                // The fields are cut at fixed offsets (0-4, 5-7 and 8-10 of "yyyy-MM-dd"); the
                // month stays 1-based, as CalendarView expects.
                Calendar calendar = new Calendar();
                calendar.setYear(Integer.parseInt(day.Date.substring(0, 4)));
                calendar.setMonth(Integer.parseInt(day.Date.substring(5, 7)));
                calendar.setDay(Integer.parseInt(day.Date.substring(8, 10)));
                // Only Status 0 counts as normal; every other value, including unknown ones, is
                // marked red.
                calendar.setSchemeColor(day.Status == 0 ? Color.parseColor("#FF4CAF50") : Color.parseColor("#FFFF6F61"));
                calendar.setScheme(day.Status == 0 ? "正常" : "异常");
                // The key is calendar.toString(), so a later record for the same day overwrites
                // the earlier mark.
                schemes.put(calendar.toString(), calendar);
            }
        }
        getView().getCalendarView().setSchemeDate(schemes);
        // Null data becomes an empty list, so showDay then finds no records and the list is
        // emptied.
        days = response.data != null ? response.data : new ArrayList<>();
        // A new listener is installed on each load, replacing the one from the previous month.
        getView().getCalendarView().setOnCalendarSelectListener(new com.haibin.calendarview.CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                showDay(calendar);
            }
        });
        // Refreshes the list for the day the calendar already has selected, using the data just
        // loaded.
        showDay(getView().getCalendarView().getSelectedCalendar());
    }

    private void showDay(Calendar selected) {
        ArrayList<GetAttenDailyAsyncResponse.RecordData> records = new ArrayList<>();
        String remark = null;
        for (GetAttenDailyAsyncResponse.DailyData day : days) {
            // The key is built zero-padded to match the record prefix; for month 3, day 5 it ends
            // in "-03-05". The time after the date is ignored.
            if (day.Date != null && day.Date.startsWith(String.format("%04d-%02d-%02d", selected.getYear(), selected.getMonth(), selected.getDay()))) {
                if (day.RecordData != null) records.addAll(day.RecordData);
                // Set from each matching record, even when it is null; if several records match,
                // the last one's remark wins.
                remark = day.Remark;
                if (remark != null && !remark.isEmpty()) {
                    GetAttenDailyAsyncResponse.RecordData leave = new GetAttenDailyAsyncResponse.RecordData();
                    // A bare row with Status 4 and no other fields, placed at index 0 so the
                    // remark shows above the clock-ins.
                    leave.Status = 4;
                    records.add(0, leave);
                }
            }
        }
        // Built once together with its layout manager; later days only swap its data.
        if (adapter == null) {
            adapter = new MyAttendanceRecordAdapter(activity, records, 1);
            adapter.emptyText = "- -";
            getView().getGroupRecyclerView().setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
            getView().getGroupRecyclerView().setAdapter(adapter);
        }
        // The remark is set before updateData, so the refresh below shows the records and the
        // remark together.
        adapter.remark = remark;
        adapter.updateData(records);
        adapter.notifyDataSetChanged();
    }

    /**
     * Year and month only, from 2018-01 to now; the calendar then scrolls to the chosen month,
     * whose change listener loads it.
     */
    public void showDatePicker() {
        java.util.Calendar start = java.util.Calendar.getInstance();
        // Month index 0 is January; this is the earliest month the picker allows.
        start.set(2018, 0, 1);
        datePicker = new TimePickerBuilder(activity, this::onDateSelected)
                .isDialog(true)
                .isCyclic(false)
                .setRangDate(start, java.util.Calendar.getInstance())
                .setType(new boolean[]{true, true, false, false, false, false}).build();
        // The picker opens on the current month, not on the month the calendar is showing.
        datePicker.setDate(java.util.Calendar.getInstance());
        datePicker.show();
    }

    private void onDateSelected(Date date, android.view.View v) {
        if (getView() == null) return;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(date);
        // Calendar.MONTH is 0-based, so it is shifted to CalendarView's 1-based month and the
        // calendar scrolls to that month's first day.
        getView().getCalendarView().scrollToCalendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, 1);
    }
}
