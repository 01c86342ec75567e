/*
 * Shows one student's daily records on a month calendar: day data is loaded per month, and the
 * record for a tapped day fills the detail views. initView scrolls the calendar to today and reads
 * studentId and the title name from the intent; initData then loads the current month. Paging the
 * calendar reloads that month and updates the header, the arrow opens the presenter's date picker,
 * and the getters hand AttendancePresenter the views it fills.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.presenter.AttendancePresenter;
import com.syderio.teacher.view.CalendarDetailHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

public class StudentConditionDetailDailyMainActivity extends BaseActivity<CalendarDetailHolder, AttendancePresenter> implements CalendarDetailHolder {
    @BindView(R.id.ll_arrow)
    LinearLayout ll_arrow;
    @BindView(R.id.mCalendarView)
    CalendarView mCalendarView;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_01)
    TextView tv_01;
    @BindView(R.id.tv_02)
    TextView tv_02;
    @BindView(R.id.tv_03)
    TextView tv_03;
    @BindView(R.id.tv_04)
    TextView tv_04;
    @BindView(R.id.tv_05)
    TextView tv_05;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    private String studentId;//学生id

    /**
     * Runs on every month swipe: it requests that month's days for the same student and writes the
     * header as year, 年, month, 月.
     */
    private void onMonthChange(int year, int month) {
        presenter.loadSurveyDays(studentId, year, month);
        tv_date.setText(year + "年" + month + "月");
    }

    private void onArrowClick(View view) {
        presenter.showDatePicker();
    }

    /**
     * The getters do not follow the field numbering by name: title is tv_01, note tv_02, date
     * tv_03, price tv_04, status tv_05, and time goes to tv_no_data.
     */
    @Override
    public TextView getTitleText() {
        return tv_01;
    }

    @Override
    public TextView getPriceText() {
        return tv_04;
    }

    @Override
    public TextView getDateText() {
        return tv_03;
    }

    @Override
    public TextView getTimeText() {
        return tv_no_data;
    }

    @Override
    protected AttendancePresenter createPresenter() {
        return new AttendancePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_analysis_student_detail_daily;
    }

    @Override
    public TextView getStatusText() {
        return tv_05;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void afterInitView() {
        mCalendarView.setOnMonthChangeListener(this::onMonthChange);
        tv_date.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
        ll_arrow.setVisibility(View.VISIBLE);
        ll_arrow.setOnClickListener(this::onArrowClick);
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Only user taps load a day's record; selections made by scrolling or
                // scrollToCurrent() are ignored.
                if (isClick) {
                    presenter.loadSurvey(studentId, calendar);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Needs studentId, which initView sets from the intent extra.
        presenter.loadSurveyDays(studentId, mCalendarView.getCurYear(), mCalendarView.getCurMonth());
    }

    @Override
    public void initView() {
        mCalendarView.scrollToCurrent();
        Intent intent = getIntent();
        studentId = intent.getStringExtra("studentId");
        String name = intent.getStringExtra("name");
        // A missing name gives an empty title rather than null.
        setToolbarTitle(StringUtils.isEmpty(name) ? "" : name);
    }

    @Override
    public CalendarView getCalendarView() {
        return mCalendarView;
    }

    @Override
    public LinearLayout getContainer() {
        return ll_content;
    }

    @Override
    public TextView getNoteText() {
        return tv_02;
    }

}
