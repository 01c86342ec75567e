/*
 * Shows one student's survey entries on a month calendar with a grouped list below, and sends all
 * loading to a SurveyCalendarPresenter. initView reads the student ID and name from intent extras,
 * and initData loads the calendar's current month. Swiping to another month reloads that month and
 * rewrites the header, tapping a day loads that date, and tapping the arrow row opens the
 * presenter's date picker. The presenter reaches the calendar and the list through the
 * GroupCalendarHolder getters.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.presenter.SurveyCalendarPresenter;
import com.syderio.teacher.view.GroupCalendarHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.widget.group.GroupRecyclerView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

public class StudentSurveyDetailDailyMainActivity extends BaseActivity<GroupCalendarHolder, SurveyCalendarPresenter> implements GroupCalendarHolder {
    @BindView(R.id.mCalendarView)
    CalendarView mCalendarView;

    @BindView(R.id.recyclerView)
    GroupRecyclerView refreshRecyclerView;

    @BindView(R.id.ll_arrow)
    LinearLayout ll_arrow;

    @BindView(R.id.tv_date)
    TextView tv_date;

    /**
     * Read from the intent in initView; it is null if the extra is missing, and is then passed
     * unchanged to every presenter load.
     */
    private String studentId;


    /**
     * Reloads surveys for the month shown, then rewrites the header as the year, 年, the month and
     * 月.
     */
    private void onMonthChange(int year, int month) {
        presenter.loadSurveyByMonth(studentId, year, month);
        tv_date.setText(year + "年" + month + "月");
    }

    private void onArrowClick(View view) {
        presenter.showDatePicker();
    }

    @Override
    protected SurveyCalendarPresenter createPresenter() {
        return new SurveyCalendarPresenter(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void afterInitView() {
        mCalendarView.setOnMonthChangeListener((year, month) -> {
            onMonthChange(year, month);
        });
        // Sets the header for the starting month in the same format as onMonthChange.
        tv_date.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
        ll_arrow.setVisibility(View.VISIBLE);
        ll_arrow.setOnClickListener(v -> {
            onArrowClick(v);
        });
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Selections with isClick false, such as those made from code, are ignored so they
                // do not trigger a date load.
                if (isClick) {
                    presenter.loadSurveyByDate(studentId, calendar);
                }
            }
        });
    }

    @Override
    public GroupRecyclerView getGroupRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public void initView() {
        // Moves the calendar to the current date before the data load.
        mCalendarView.scrollToCurrent();
        studentId = getIntent().getStringExtra("studentId");
        String stuName = getIntent().getStringExtra("name");
        // A null or empty name leaves the title blank rather than showing "null".
        setToolbarTitle(StringUtils.isEmpty(stuName) ? "" : stuName);
    }

    @Override
    public CalendarView getCalendarView() {
        return mCalendarView;
    }

    @Override
    public void initData() {
        // The first load uses the calendar's current year and month, and relies on studentId
        // having already been read in initView.
        presenter.loadSurveyByMonth(studentId, mCalendarView.getCurYear(), mCalendarView.getCurMonth());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_survey_detail_daily_main;
    }
}
