/*
 * Shows one child's attendance as a month calendar, under a header with the child's name, class,
 * photo and the month being viewed. initView reads the student and the target year, month and day
 * from the launching intent, initData fills the header from those fields, and afterInitView wires
 * the buttons and scrolls the calendar to the target day. Month changes in the calendar flow
 * through updateDate, which asks the presenter to load that month's attendance. The presenter
 * reaches the pager, calendar, indicator and count views through the holder getters. The
 * month-record row opens FaceRecordActivity for the selected month.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.presenter.AttendanceCalendarPresenter;
import com.syderio.teacher.view.CalendarPagerHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.haibin.calendarview.CalendarView;
import com.syderio.teacher.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Calendar;

/**
 * 儿童考勤日历主页
 */
public class BabyAttendanceDailyMainActivity extends BaseActivity<CalendarPagerHolder, AttendanceCalendarPresenter> implements CalendarPagerHolder {


    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.mCalendarView)
    CalendarView mCalendarView;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.classNameView)
    TextView tv_class;
    @BindView(R.id.tv_daily_date)
    TextView tv_date;

    @BindView(R.id.iv_head)
    RoundedImageView iv_head;

    private String className;
    private String studentName;
    private String studentId;

    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.indicatorView)
    ScrollIndicatorView indicatorView;
    private String headImageUrl;

    @BindView(R.id.tv_count_01)
    TextView tv_count_01;
    @BindView(R.id.tv_count_02)
    TextView tv_count_02;
    @BindView(R.id.tv_count_03)
    TextView tv_count_03;

    private int year, month, day; //跳转进来时需定位的年月日
    /**
     * True until the first month-change callback; updateDate then loads the intent's month instead
     * of the one reported.
     */
    private boolean firstLoad = true;

    @BindView(R.id.ll_month_record)
    LinearLayout ll_month_record;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_attendance_main_back;
    }

    @Override
    public void initData() {
        // Uses fields set in initView, so the header shows them only when initView has run before
        // this method; a missing name or class shows as empty text.
        tv_name.setText(studentName == null ? "" : studentName);
        tv_class.setText(className != null ? className : "");

        ImageLoader.getInstance().loadImage(
                this,
                ImageLoader.getImageUrl(headImageUrl, 0),
                1,
                0,
                iv_head,
                R.drawable.ic_01e6
        );

        // The month is padded to two digits: month 3 gives year.03 and month 11 gives year.11.
        // updateDate writes the same format.
        tv_date.setText(year + "." + (month < 10 ? "0" + month : month));
    }

    @Override
    public void initView() {
        // Moves to today first; the intent's target date is applied later in afterInitView.
        mCalendarView.scrollToCurrent();

        studentId = getIntent().getStringExtra("studentId");
        className = SPUtils.getInstance().getString("className");
        studentName = getIntent().getStringExtra("studentName");
        headImageUrl = getIntent().getStringExtra("studentHeadImage");

        Calendar calendar = Calendar.getInstance();
        year = getIntent().getIntExtra("year", calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so 1 is added to get the 1-based month used throughout
        // this class; each extra falls back to today's value when absent.
        month = getIntent().getIntExtra("month", calendar.get(Calendar.MONTH) + 1);
        day = getIntent().getIntExtra("day", calendar.get(Calendar.DATE));

        setToolbarTitle(getResources().getString(R.string.baby_attendance));
    }

    @Override
    public void afterInitView() {
        // Registered before the scroll below, so any month change caused by that scroll reaches
        // updateDate.
        mCalendarView.setOnMonthChangeListener((year, month) -> updateDate(year, month));

        tv_date.setOnClickListener(v -> onDateClick(v));

        ll_right.setOnClickListener(v -> onNextClick(v));
        ll_left.setOnClickListener(v -> onPreClick(v));

        mCalendarView.scrollToCalendar(year, month, day);

        ll_month_record.setOnClickListener(v -> onMonthRecordClick(v));
    }


    private void updateDate(int year, int month) {

        // The first callback loads the intent's month rather than the reported one and scrolls
        // back to the intent's day, so the screen opens on the requested date; the header below
        // still shows the reported year and month.
        if (firstLoad) {
            firstLoad = false;
            presenter.loadAttendance(studentId, this.year, this.month);

            mCalendarView.scrollToCalendar(this.year, this.month,day);
        } else {
            // The parameters shadow the fields, so later loads follow whatever month the calendar
            // reports.
            presenter.loadAttendance(studentId, year, month);
        }

        tv_date.setText(year + "." + (month < 10 ? "0" + month : month));
    }


    private void onDateClick(View view) {
        presenter.showDatePicker();
    }


    private void onNextClick(View view) {
        mCalendarView.scrollToNext(true);
    }

    private void onPreClick(View view) {
        mCalendarView.scrollToPre(true);
    }

    private void onMonthRecordClick(View view) {
        Intent intent = new Intent(this, FaceRecordActivity.class);
        intent.putExtra("id", studentId);
        intent.putExtra("type", 1);
        // Start and end bounds of the month holding the calendar's selected day, computed by
        // DateUtils2 from its year and month.
        intent.putExtra("star", DateUtils2.getMonthStart(mCalendarView.getSelectedCalendar().getYear(), mCalendarView.getSelectedCalendar().getMonth()));
        intent.putExtra("end", DateUtils2.getMonthEnd(mCalendarView.getSelectedCalendar().getYear(), mCalendarView.getSelectedCalendar().getMonth()));
        launchIntent(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports with this screen's scene id each time it returns to the foreground.
        CrashReport.setUserSceneTag(this, 161007);
    }

    @Override
    protected AttendanceCalendarPresenter createPresenter() {
        return new AttendanceCalendarPresenter(this);
    }

    /**
     * These getters hand the bound views to the presenter through CalendarPagerHolder, so it fills
     * the pager, indicator, calendar and the three count labels itself.
     */
    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CalendarView getCalendarView() {
        return mCalendarView;
    }

    @Override
    public TextView getCountText02() {
        return tv_count_02;
    }

    @Override
    public TextView getCountText01() {
        return tv_count_01;
    }

    @Override
    public TextView getCountText03() {
        return tv_count_03;
    }

    @Override
    public ScrollIndicatorView getScrollIndicatorView() {
        return indicatorView;
    }
}
