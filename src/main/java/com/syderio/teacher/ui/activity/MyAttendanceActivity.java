/*
 * Shows the teacher's monthly attendance calendar beside their name, class and avatar from shared
 * preferences. MyAttendancePresenter does the loading and fills the calendar and GroupRecyclerView
 * obtained through the holder getters. The opening date comes from a "date" key in the JSON extras
 * or from the "date" intent extra. initData scrolls the calendar there and loads that month.
 * Swipes, the arrow areas and scrolling all fire onMonthChanged, which reloads the month and
 * rewrites the "year.MM" label. Tapping the label asks the presenter for a date picker.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.presenter.MyAttendancePresenter;
import com.syderio.teacher.view.CalendarGroupHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.LogUtils3;
import com.syderio.teacher.widget.group.GroupRecyclerView;
import com.haibin.calendarview.CalendarView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class MyAttendanceActivity extends BaseActivity<CalendarGroupHolder, MyAttendancePresenter> implements CalendarGroupHolder {


    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.tv_class) TextView tv_class;
    @BindView(R.id.tv_date) TextView tv_date;
    @BindView(R.id.iv_head) RoundedImageView iv_head;
    @BindView(R.id.refreshRecyclerView) GroupRecyclerView refreshRecyclerView;
    @BindView(R.id.calendarView)     CalendarView mCalendarView;
    @BindView(R.id.ll_right) LinearLayout ll_right;
    @BindView(R.id.ll_left) LinearLayout ll_left;

    /**
     * A date string of 19 or 10 characters is parsed; any other length leaves the calendar on
     * today.
     */
    private String date;

    private void onMonthChanged(int year, int month) {
        presenter.loadMonth(year, month);
        // Months below 10 get a leading zero: month 3 gives "year.03", while month 11 gives
        // "year.11".
        tv_date.setText(year + "." + (month < 10 ? "0" + month : month));
    }

    private void onAddClick(View view) {
        Intent intent = new Intent(this, FaceRecordActivity.class);
        // Opens FaceRecordActivity with an id of a single space and a type of 2.
        intent.putExtra("id", " ");
        intent.putExtra("type", 2);
        launchIntent(intent);
    }

    private void onDateClick(View view) {
        presenter.showDatePicker();
    }

    private void onNextMonthClick(View view) {
        mCalendarView.scrollToNext(true);
    }

    private void onPrevMonthClick(View view) {
        mCalendarView.scrollToPre(true);
    }


    @Override
    public GroupRecyclerView getGroupRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public CalendarView getCalendarView() {
        return mCalendarView;
    }

    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    private void scrollToDate() {
        try {
            if (date == null) {
                return;//没有日期则不做任何动作
            }
            Calendar calendar = Calendar.getInstance();
            // A 19-character string is parsed with TimeUtils' default pattern, and a 10-character
            // string with "yyyy-MM-dd". For any other length the Calendar keeps the current time.
            if (date.length() == 19) {
                calendar.setTimeInMillis(TimeUtils.string2Millis(date));
            } else if (date.length() == 10) {
                calendar.setTimeInMillis(TimeUtils.string2Millis(date, new SimpleDateFormat("yyyy-MM-dd")));
            }
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so it is incremented for the calendar view and label;
            // for example, a stored value of 0 becomes month 1.
            int month = 1 + calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            mCalendarView.scrollToCalendar(year, month, day);
            tv_date.setText(year + "." + (month < 10 ? "0" + month : month));
            LogUtils3.log("MyAttendanceActivity", "scrollToCalendar，move=" + date);
        } catch (Exception e) {
            LogUtils3.log("MyAttendanceActivity", e.getMessage());
        }
    }

    @Override
    protected MyAttendancePresenter createPresenter() {
        return new MyAttendancePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_attendance;
    }

    @Override
    public void initData() {
        // If extras is not valid JSON or has no "date" key, the exception is logged and date stays
        // null, so the intent extra below is tried next.
        if (!StringUtils.isEmpty(extras)) {
            try {
                JSONObject o = new JSONObject(extras);
                date = o.getString("date");
            } catch (Exception e) {
                LogUtils3.log("MyAttendanceActivity", e.getMessage());
            }
        }
        if (date == null) date = getIntent().getStringExtra("date"); // the push receivers' "date" extra
        scrollToDate();
        // Loads the month of whichever day is selected after scrollToDate, so the first load
        // follows the requested date when scrolling succeeded.
        presenter.loadMonth(mCalendarView.getSelectedCalendar().getYear(), mCalendarView.getSelectedCalendar().getMonth());
    }

    @Override
    public void initView() {
        setToolbarTitle("我的考勤");
        mCalendarView.scrollToCurrent();
        tv_class.setText(SPUtils.getInstance().getString("className"));
        tv_name.setText(SPUtils.getInstance().getString("trueName"));
        // The label starts at the current month with the same zero padding that onMonthChanged
        // uses.
        tv_date.setText(mCalendarView.getCurYear() + "." + (mCalendarView.getCurMonth() < 10 ? "0" + mCalendarView.getCurMonth() : mCalendarView.getCurMonth()));
        ImageLoader.getInstance().load(this, ImageLoader.buildUrl(SPUtils.getInstance().getString("userHeadImageUrl"), 0), 1, 0, iv_head, R.drawable.image_head_teacher);


    }

    @Override
    public void afterInitView() {
        // Every month change reloads records through the presenter and updates the label, whether
        // it comes from a swipe, an arrow or scrollToDate.
        mCalendarView.setOnMonthChangeListener((year, month) -> onMonthChanged(year, month));
        setToolbarSubTitle(getString(R.string.label_add));
        setToolbarSubTitleClickListener(view -> onAddClick(view));
        tv_date.setOnClickListener(this::onDateClick);
        ll_right.setOnClickListener(this::onNextMonthClick);
        ll_left.setOnClickListener(this::onPrevMonthClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags Bugly crash reports with this scene while the attendance screen is in the
        // foreground.
        CrashReport.setUserSceneTag(this, 160940);

    }
}
