/*
 * Lists attendance for a month, with a search box and a year-month picker. initData shows the
 * current month in the header and asks the presenter for today's counts, while initView lets the
 * presenter set up the list. Searches and month changes both go to the presenter, which reads the
 * list, refresh layout and search text through the holder getters. The date picker is built on
 * first use and reused afterwards.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.presenter.BabyAttendancePresenter;
import com.syderio.teacher.view.EditRefreshHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.DateUtils2;
import com.tencent.bugly.crashreport.CrashReport;
import com.syderio.teacher.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 儿童考勤主页
 */
public class BabyAttendanceMainActivity extends BaseActivity<EditRefreshHolder, BabyAttendancePresenter> implements EditRefreshHolder {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.ll_arrow)
    LinearLayout ll_arrow;
    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.tv_search)
    TextView tv_search;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_attendance;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void initData() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        // The header format is year, 年, two-digit month, 月; showDatePicker parses this same text
        // back with the pattern yyyy年MM月, so the two must stay in step.
        tv_date.setText(year + "年" + (month < 10 ? "0" + month : month) + "月");

        presenter.loadAttCounts(true, year, month, day);
    }

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.baby_attendance));
        ll_arrow.setVisibility(View.VISIBLE);

        presenter.initView();
    }

    @Override
    public void afterInitView() {

        tv_search.setOnClickListener(v -> onSearchClick(v));
        ll_arrow.setOnClickListener(v -> onDateSelectClick(v));

        edt_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL comes from an Enter key. For it, the search runs only on the key-down
                // event or when no event is given, so one press does not search twice. Both action
                // ids are consumed by returning true, and other actions fall through to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || event == null
                            || event.getAction() == KeyEvent.ACTION_DOWN) {
                        presenter.search();
                    }
                    return true;
                }
                return false;
            }
        });

    }

    private void onSearchClick(View view) {
        presenter.search();
    }

    private void onDateSelectClick(View view) {
        // Only the year and month columns are shown; the format sets how the chosen date is
        // written back to the header.
        showDatePicker(new SimpleDateFormat("yyyy年MM月"), new boolean[]{true, true, false, false, false, false});
    }

    private void onDateSelected(SimpleDateFormat format, Date date, View view) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);

        // The presenter gets the 1-based month, so a picked March date arrives as 3.
        presenter.onYearMonthChanged(year, month);

        tv_date.setText(TimeUtils.date2String(date, format));
    }

    private void showDatePicker(SimpleDateFormat format, boolean[] types) {

//        types[0] 表示年
//        types[1] 表示月
//        types[2] 表示日
//        types[3] 表示时
//        types[4] 表示分
//        types[5] 表示秒.

        if (timePicker == null) {
            // The picker is built only once, so the format and column choice passed on the first
            // call stay in effect for later calls; the selectable range runs from a fixed start
            // date up to the current moment.
            timePicker = new TimePickerBuilder(this, (date, v) -> onDateSelected(format, date, v))
                    .isDialog(true)
                    .isCyclic(false)
                    .setRangDate(DateUtils2.parseDate("2018-01-01"), Calendar.getInstance())
                    .setType(types)
                    .build();

            if (tv_date.getText().toString() != null) {
                // Opens at the month currently shown in the header, parsed with the header's own
                // pattern.
                timePicker.setDate(DateUtils2.parseCalendar(tv_date.getText().toString(), new SimpleDateFormat("yyyy年MM月")));

            } else {
                timePicker.setDate(Calendar.getInstance());
            }

            timePicker.show();

        } else {
            // A reused picker keeps its own last position rather than re-reading the header.
            timePicker.show();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        CrashReport.setUserSceneTag(this, 160910);
    }

    @Override
    protected BabyAttendancePresenter createPresenter() {
        return new BabyAttendancePresenter(this);
    }

    /**
     * These getters let the presenter drive the list, the refresh spinner and the search text
     * directly.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public EditText getInputEdit() {
        return edt_search;
    }

}
