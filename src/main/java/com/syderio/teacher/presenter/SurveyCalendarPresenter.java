/*
 * Drives a month calendar of a student's survey days, with the survey answers listed below it.
 * loadSurveyByMonth fetches one month's days and turns each into a MyAttendance record.
 * markAttendance then colours those dates on the calendar, and the month's last survey fills the
 * answers list. loadSurveyByDate fetches one day's answers instead, and the date picker only
 * scrolls the calendar to the chosen month. The attendances list and the maps only grow, so each
 * month load marks again every date loaded so far.
 */
package com.syderio.teacher.presenter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MyAttendance;
import com.syderio.teacher.model.bean.SurveyDay;
import com.syderio.teacher.model.response.GetStudentSurveyDaysResponse;
import com.syderio.teacher.model.response.GetStudentSurveyResponse;
import com.syderio.teacher.view.GroupCalendarHolder;
import com.syderio.teacher.ui.adapter.SurveyDailyAnswersAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.haibin.calendarview.Calendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SurveyCalendarPresenter extends BasePresenter2<GroupCalendarHolder> {
    /**
     * Rebuilt on every showDatePicker call.
     */
    public TimePickerView datePicker;
    TextView surveyDaysView;
    TextView lastSurveyDaysView;
    /**
     * Collects the days of every loaded month; markAttendance goes through the whole list each
     * time it runs.
     */
    ArrayList<MyAttendance> attendances = new ArrayList<>();
    SurveyDailyAnswersAdapter answersAdapter;
    LayoutInflater inflater;
    View headerView;
    LinearLayoutManager layoutManager;
    /**
     * Keyed by the Calendar's toString. The whole map is passed to the calendar view, so marks
     * from earlier months stay visible.
     */
    Map<String, Calendar> schemeCalendars = new HashMap<>();
    /**
     * Uses the same keys as schemeCalendars, so a marked date can be mapped back to its source
     * record.
     */
    Map<String, MyAttendance> attendanceMap = new HashMap<>();
    /**
     * Loaded months stored as year and zero-padded month, so month 4 is stored ending in -04,
     * added only after a successful load.
     */
    List<String> loadedMonths = new ArrayList<>();
    /**
     * Maps an unpadded year-month-day key to true for TYPE 0 and false for TYPE 1; other types add
     * no entry.
     */
    Map<String, Boolean> dateStateMap = new HashMap<>();

    /**
     * The header view is inflated once here and added to the adapter, so it stays first in the
     * answers list across every updateAnswers call.
     */
    public SurveyCalendarPresenter(BaseActivity activity) {
        super(activity);
        this.answersAdapter = new SurveyDailyAnswersAdapter(activity, new ArrayList<>());
        this.inflater = LayoutInflater.from(activity);
        headerView = this.inflater.inflate(R.layout.item_survey_header, null);
        this.answersAdapter.addHeaderView(headerView);
        this.layoutManager = new LinearLayoutManager(activity);
    }

    /**
     * Cancel listener for the month loading dialog; it unsubscribes the current shared
     * subscription.
     */
    private void onLoadingCancel(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * 填充选中标记
     *
     * @param yearMonth 年-月-
     */
    @SuppressLint("WrongConstant")
    private void markAttendance(String yearMonth) {
        // For each record, parses CREATETIME into year, month and day and registers a scheme
        // Calendar. TYPE 1 gets the ARGB colour 0xFFFF6F61 with 异, TYPE 0 gets 0xFF4DB964 with 常,
        // and any other TYPE gets colour 0 and empty text.
        if (attendances != null && attendances.size() > 0) {
            for (MyAttendance attendance : attendances) {
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                Date date = TimeUtils.string2Date(attendance.CREATETIME);
                calendar.setTime(date);
                int year = calendar.get(java.util.Calendar.YEAR);
                // Calendar.MONTH counts from zero, so 1 is added to match the calendar view's
                // months; December gives 11 + 1 = 12.
                int month = calendar.get(java.util.Calendar.MONTH) + 1;
                int day = calendar.get(java.util.Calendar.DATE);
                int schemeColor = 0;
                String scheme = "";
                if (attendance.TYPE == 1) {
                    dateStateMap.put(year + "-" + month + "-" + day, false);
                    scheme = "异";
                    schemeColor = 0xFFFF6F61;
                } else if (attendance.TYPE == 0) {
                    dateStateMap.put(year + "-" + month + "-" + day, true);
                    scheme = "常";
                    schemeColor = 0xFF4DB964;
                }
                // attendanceMap and schemeCalendars share this toString key, so the source record
                // of a mark can be found again.
                attendanceMap.put(createScheme(year, month, day, schemeColor, scheme).toString(), attendance);
                schemeCalendars.put(createScheme(year, month, day, schemeColor, scheme).toString(), createScheme(year, month, day, schemeColor, scheme));
            }
        }
        // The maps are updated even when the view is gone; only the redraw is skipped.
        if (getView() == null) return;

        getView().getCalendarView().setSchemeDate(schemeCalendars);
    }

    /**
     * Formats the date as yyyy-MM-dd and parses it back to get the year and month, then scrolls to
     * day 1 of that month, so the day of the chosen date has no effect.
     */
    @SuppressLint("WrongConstant")
    private void scrollToDate(Date date) {
        java.util.Calendar calendar = DateUtils2.parseDate(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
        int year = calendar.get(java.util.Calendar.YEAR);
        int month = calendar.get(java.util.Calendar.MONTH) + 1;

        if (getView() == null) return;

        getView().getCalendarView().scrollToCalendar(year, month, 1);
    }

    /**
     * Builds the calendar-view Calendar that carries the mark colour and text for one date.
     */
    private Calendar createScheme(int year, int month, int day, int color, String text) {
        Calendar schemeCalendar = new Calendar();
        schemeCalendar.setYear(year);
        schemeCalendar.setMonth(month);
        schemeCalendar.setDay(day);
        schemeCalendar.setSchemeColor(color);
        schemeCalendar.setScheme(text);
        return schemeCalendar;
    }

    /**
     * The picker's result only moves the calendar; it does not load any data.
     */
    private void onDateSelected(Date date, View v) {
        scrollToDate(date);

    }
    /**
     * Replaces the answers only when the day has at least one question; otherwise the list stays
     * as clearDayCounts left it.
     */
    private void onSurveyResponse(GetStudentSurveyResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code==200){
            if (response.data!=null && response.data.Questions != null && response.data.Questions.size()>0){
                answersAdapter.updateAnswers(response.data.Questions);
            }
        }else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg==null?ResourceUtils.getString(R.string.request_failed):response.msg));
        }

    }

    private void onSurveyCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * year and month come from the request so that the loaded month can be recorded. Days are
     * appended with Date as CREATETIME and State as TYPE, then all marks are drawn again. After a
     * successful load the recycler view gets its layout manager and adapter, and it shows
     * LastSurvey's questions, or an empty list when those are null. On a failure code the method
     * returns after reporting the error, leaving the list empty.
     */
    private void onSurveyDaysResponse(int year, int month, GetStudentSurveyDaysResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            if (response.data != null && response.data.SurveyDays != null && response.data.SurveyDays.size() > 0) {
                for (SurveyDay d : response.data.SurveyDays) {
                    MyAttendance myAttendance = new MyAttendance();
                    myAttendance.CREATETIME = (d.Date);
                    myAttendance.TYPE = d.State;
                    this.attendances.add(myAttendance);
                }
            }
            // Pads single-digit months with a leading zero, so month 3 is stored ending in -03.
            loadedMonths.add(year+ "-"+ (month<10?"0"+month:month));
            markAttendance(year + "-" + month + "-");

        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg==null?ResourceUtils.getString(R.string.request_failed):response.msg));
            return;
        }
        if (getView() == null) return;

        getView().getGroupRecyclerView().setLayoutManager(this.layoutManager);
        getView().getGroupRecyclerView().setAdapter(answersAdapter);

        if (response.data != null && response.data.LastSurvey != null) {
            answersAdapter.updateAnswers(response.data.LastSurvey.Questions==null?new ArrayList<>():response.data.LastSurvey.Questions);
        }

    }

    /**
     * Sets both counters to 0天 and empties the answers, so a failed or empty load does not leave
     * the previous selection on screen.
     */
    public void clearDayCounts() {
        if (surveyDaysView != null) surveyDaysView.setText("0天");
        if (lastSurveyDaysView != null) lastSurveyDaysView.setText("0天");
        answersAdapter.updateAnswers(new ArrayList<>());
    }

    /**
     * Builds a picker that shows only the year and month columns, limited from the start date
     * parsed by DateUtils2 up to now, and opens it at the current time.
     */
    public void showDatePicker() {
        datePicker = new TimePickerBuilder(activity, (date, v)
                -> onDateSelected(date, v))
                .isDialog(true)
                .isCyclic(false)
                .setRangDate(DateUtils2.parseDate("2018-01-01"), java.util.Calendar.getInstance())
                .setType(new boolean[]{true, true, false, false, false, false})
                .build();
        datePicker.setDate(java.util.Calendar.getInstance());
        datePicker.show();
    }

    /**
     * Sends the date built from the calendar's getters without zero padding, so year Y, month 3,
     * day 7 is sent as Y-3-7. Any error goes straight to handleException.
     */
    public void loadSurveyByDate(String studentId, Calendar calendar) {
        clearDayCounts();
        subscription = TeacherApi.getInstance().getStudentSurvey(
                studentId, calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(r -> onSurveyResponse(r), this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.data_loading), dialog -> onSurveyCancel(dialog));
    }

    /**
     * Queries the range from DateUtils2.getMonthStart to getMonthEnd for the given month. The year
     * and month are passed on to onSurveyDaysResponse so it can record the month and mark its
     * days.
     */
    @SuppressLint("WrongConstant")
    public void loadSurveyByMonth(String studentId, int year, int month) {
        clearDayCounts();

        String begin = DateUtils2.getMonthStart(year, month);

        String end = DateUtils2.getMonthEnd(year, month);
        subscription = TeacherApi.getInstance().getStudentSurveyDays(studentId, begin, end)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(r -> onSurveyDaysResponse(year, month, r), this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.data_loading), dialog -> onLoadingCancel(dialog));
    }
}
