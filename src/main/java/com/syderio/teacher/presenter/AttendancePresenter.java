/*
 * Loads and shows one student's monthly survey calendar and the answers of a single day's survey.
 * loadSurveyDays requests one month's range and turns each returned day into a MyAttendance
 * appended to attendances. updateSchemeDates then rebuilds the calendar markers from the whole
 * accumulated list, so months loaded earlier keep their marks. loadSurvey fetches one day's
 * questions, and showSurveyAnswers writes them into five text views; resetSurveyViews runs at the
 * start of both loads to clear those views. A year/month picker scrolls the calendar to the chosen
 * month, and all requests share the subscription field that the loading dialog's cancel listener
 * unsubscribes.
 */
package com.syderio.teacher.presenter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.view.CalendarDetailHolder;
import com.syderio.teacher.model.bean.MyAttendance;
import com.syderio.teacher.model.bean.SurveyDay;
import com.syderio.teacher.model.bean.SurveyQuestions;
import com.syderio.teacher.model.response.GetStudentSurveyDaysResponse;
import com.syderio.teacher.model.response.GetStudentSurveyResponse;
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

/**
 * @描述 attendence pre
 **/
public class AttendancePresenter extends BasePresenter2<CalendarDetailHolder> {

    /**
     * Grows with every successful month load and is not cleared here, so loading a month again
     * appends its days a second time; the maps below are keyed per day, so repeats overwrite
     * rather than duplicate markers.
     */
    ArrayList<MyAttendance> attendances = new ArrayList<>();
    /**
     * Keyed by the toString of a com.haibin Calendar built for the day; the whole map is handed to
     * the calendar view's setSchemeDate.
     */
    Map<String, Calendar> schemeDates = new HashMap<>();
    Map<String, MyAttendance> attendanceByKey = new HashMap<>();
    /**
     * Holds year plus "-MM" with a two-digit month, e.g. month 3 gives the suffix "-03" and month
     * 11 gives "-11"; this class only adds to it.
     */
    List<String> loadedMonths = new ArrayList<>();
    public TimePickerView datePicker;
    /**
     * Keyed by "y-m-d" with unpadded month and day, e.g. day 5 of month 3 gives the suffix "-3-5";
     * values are that day's TYPE.
     */
    Map<String, Integer> attendanceTypes = new HashMap<>();


    public AttendancePresenter(BaseActivity activity) {
        super(activity);
    }


    /**
     * 显示时间浮框
     */
    public void showDatePicker() {
        // Limits choices to the span from a fixed start date to the current moment; the type flags
        // show only year and month, so a selection picks a month.
        datePicker = new TimePickerBuilder(activity, this::onDateSelected)
                .isDialog(true)
                .isCyclic(false)
                .setRangDate(DateUtils2.parseDate("2018-01-01"), java.util.Calendar.getInstance())
                .setType(new boolean[]{true, true, false, false, false, false}).build();
        datePicker.setDate(java.util.Calendar.getInstance());
        datePicker.show();
    }

    /**
     * 重置视图
     */
    public void resetSurveyViews() {
        if (null == getView()) {
            return;
        }

        // The time text and the answer container are exclusive: this shows the time text and hides
        // the answers, and showSurveyAnswers does the reverse.
        getView().getTimeText().setVisibility(View.VISIBLE);
        getView().getContainer().setVisibility(View.GONE);

        getView().getTitleText().setText("");
        getView().getNoteText().setText("");
        getView().getDateText().setText("");
        getView().getPriceText().setText("");
        getView().getStatusText().setText("");

        // Restores the default text color because showSurveyAnswers turns "是" answers red.
        getView().getTitleText().setTextColor(Color.parseColor("#333333"));
        getView().getNoteText().setTextColor(Color.parseColor("#333333"));
        getView().getDateText().setTextColor(Color.parseColor("#333333"));
        getView().getPriceText().setTextColor(Color.parseColor("#333333"));
    }

    /**
     * 加载成员日历
     **/
    @SuppressLint("WrongConstant")
    public void loadSurveyDays(String studentId, int y, int m) {
        // Clearing the title here lets onSurveyDaysResponse tell whether a day's survey is already
        // on screen.
        resetSurveyViews();
        // y and m are also captured by the response lambda, so the month is recorded in
        // loadedMonths only after a successful response.
        String startDate = DateUtils2.getMonthStart(y, m);
        String endDate = DateUtils2.getMonthEnd(y, m);
        subscription = TeacherApi.getInstance().getStudentSurveyDays(studentId, startDate, endDate)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(r -> onSurveyDaysResponse(y, m, r),
                        this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.tip_still_loading), this::cancelSurveyDaysLoading);
    }

    /**
     * 取消加载
     *
     * @param dialog dialog
     */
    private void cancelSurveyDaysLoading(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 成员日历请求返回
     **/
    private void onSurveyDaysResponse(int year, int month, GetStudentSurveyDaysResponse response) {
        int code = response.code;

        activity.dismissTipDialog();
        if (code == 200) {

            // Recorded even when the month returns no survey days.
            loadedMonths.add(year + "-" + (month < 10 ? "0" + month : month));
            if (null != response.data && null != response.data.SurveyDays && response.data.SurveyDays.size() > 0) {
                for (SurveyDay surveyDay : response.data.SurveyDays) {
                    MyAttendance attendance = new MyAttendance();
                    attendance.CREATETIME = surveyDay.Date;
                    attendance.TYPE = surveyDay.State;
                    attendances.add(attendance);
                }
                // Runs before the view check because it updates the shared maps, which stay
                // complete even while no view is attached.
                updateSchemeDates();
                if (null == getView()) {
                    return;
                }

                // The latest survey fills the panel only while the title is still empty, so it
                // does not overwrite answers already shown by loadSurvey.
                if (null != response.data.LastSurvey && null != response.data.LastSurvey.Questions && response.data.LastSurvey.Questions.size() > 0 && StringUtils.isEmpty(getView().getTitleText().getText().toString())) {
                    showSurveyAnswers(response.data.LastSurvey.Questions);
                }
            }
        } else {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.tip_network_error) : response.msg));
        }
    }

    /**
     * 加载成员调查
     *
     * @param studentId 学生id
     * @param calendar  calendar
     */
    public void loadSurvey(String studentId, Calendar calendar) {
        resetSurveyViews();
        // The date is built without zero padding, so month 3 day 5 is sent with the suffix "-3-5".
        subscription = TeacherApi.getInstance().getStudentSurvey(studentId, calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onSurveyResponse,
                        this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.tip_still_loading), this::cancelSurveyLoading);
    }

    /**
     * 取消加载
     *
     * @param dialog dialog
     */
    private void cancelSurveyLoading(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


    /**
     * 问题请求返回
     *
     * @param response response
     */
    private void onSurveyResponse(GetStudentSurveyResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            // A 200 response without questions leaves the views cleared by resetSurveyViews.
            if (null != response.data && null != response.data.Questions && response.data.Questions.size() > 0) {
                showSurveyAnswers(response.data.Questions);
            }
        } else {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.tip_network_error) : response.msg));
        }
    }


    /**
     * 显示问题
     *
     * @param questionsList 问卷列表
     */
    private void showSurveyAnswers(ArrayList<SurveyQuestions> questionsList) {
        if (null == getView()) {
            return;
        }
        getView().getContainer().setVisibility(View.VISIBLE);
        getView().getTimeText().setVisibility(View.GONE);

        // The branches test contains in order, so an id holding several digits goes to the first
        // match; "10" fills the title, not the note.
        for (SurveyQuestions questions : questionsList) {
            if (questions.QuestionId.contains("0")) {
                // Any Answer containing "1" counts as 是 and is shown in red; a null or other
                // Answer shows 否 in the default color.
                if (null != questions.Answer && questions.Answer.contains("1")) {
                    getView().getTitleText().setText("是");
                    getView().getTitleText().setTextColor(Color.parseColor("#FF6F61"));
                } else {
                    getView().getTitleText().setText("否");
                }
            } else if (questions.QuestionId.contains("1")) {
                if (null != questions.Answer && questions.Answer.contains("1")) {
                    getView().getNoteText().setText("是");
                    getView().getNoteText().setTextColor(Color.parseColor("#FF6F61"));
                } else {
                    getView().getNoteText().setText("否");
                }
            } else if (questions.QuestionId.contains("2")) {
                // Free-text answers are shown as returned; a null Answer leaves the field empty.
                if (null != questions.Answer) {
                    getView().getDateText().setText(questions.Answer);
                }
            } else if (questions.QuestionId.contains("3")) {
                if (null != questions.Answer && questions.Answer.contains("1")) {
                    getView().getPriceText().setText("是");
                    getView().getPriceText().setTextColor(Color.parseColor("#FF6F61"));
                } else {
                    getView().getPriceText().setText("否");
                }
            } else if (questions.QuestionId.contains("4")) {
                if (null != questions.Answer) {
                    getView().getStatusText().setText(questions.Answer);
                }
            }
        }
    }

    /**
     * 时间被选择
     *
     * @param date 日期
     * @param v    view
     */
    private void onDateSelected(Date date, View v) {
        scrollToDate(date);
    }


    /**
     * 创建一个日期
     *
     * @param y      年
     * @param m      月
     * @param d      日
     * @param color  颜色
     * @param strPop string
     * @return calendar
     */
    private Calendar buildCalendar(int y, int m, int d, int color, String strPop) {
        Calendar calendar = new Calendar();
        calendar.setYear(y);
        calendar.setMonth(m);
        calendar.setDay(d);
        calendar.setSchemeColor(color);
        calendar.setScheme(strPop);
        return calendar;
    }

    /**
     * 滚到指定日期
     *
     * @param date 日期
     */
    @SuppressLint("WrongConstant")
    private void scrollToDate(Date date) {
        // Formatting to yyyy-MM-dd and parsing back keeps only the calendar date of the picked
        // value.
        java.util.Calendar calendar = DateUtils2.parseDate(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
        int y = calendar.get(java.util.Calendar.YEAR);
        // java.util.Calendar months start at 0 and the calendar view's at 1, hence the +1.
        int m = calendar.get(java.util.Calendar.MONTH) + 1;
        if (null == getView()) {
            return;
        }

        // Always scrolls to day 1 of the chosen month, since the picker only selects a year and
        // month.
        getView().getCalendarView().scrollToCalendar(y, m, 1);
    }

    /**
     * 更新变化日期
     */
    @SuppressLint("WrongConstant")
    private void updateSchemeDates() {
        if (null != attendances && attendances.size() > 0) {
            for (MyAttendance attendance : this.attendances) {
                java.util.Calendar c = java.util.Calendar.getInstance();
                // Parsed with TimeUtils.string2Date's default pattern, so each Date string from
                // the server must match it.
                c.setTime(TimeUtils.string2Date(attendance.CREATETIME));
                int y = c.get(java.util.Calendar.YEAR);
                int m = c.get(java.util.Calendar.MONTH) + 1;
                int d = c.get(java.util.Calendar.DAY_OF_MONTH);

                attendanceTypes.put(y + "-" + m + "-" + d, attendance.TYPE    );
                //异常颜色
                int color = 0;
                //标记文字
                String strPop = "";
                //异常考勤
                if (attendance.TYPE == 1) {
                    // Only TYPE 1 gets this red color and the "异" label; any other type keeps
                    // color 0 and an empty scheme text.
                    color = 0xFFFF6F61;
                    strPop = "异";
                }
                // Three Calendar instances with equal fields are built; their toString values
                // match, so both maps share one key per day.
                attendanceByKey.put(buildCalendar(y, m, d, color, strPop).toString(), attendance);
                schemeDates.put(buildCalendar(y, m, d, color, strPop).toString(), buildCalendar(y, m, d, color, strPop));
            }
        }
        if (null == getView()) {
            return;
        }
        // Passes the full map, so markers from all loaded months are set together.
        getView().getCalendarView().setSchemeDate(schemeDates);
    }


}
