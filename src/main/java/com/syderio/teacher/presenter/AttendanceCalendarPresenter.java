/*
 * Loads one month of a user's daily attendance and shows it on a month calendar and on a two-page
 * detail pager. loadAttendance requests the month's range on an io thread and shows a cancellable
 * loading dialog. On the first success, handleAttendanceResponse builds the pager. On every
 * success it stores the days in dailyData and calls updateSchemes, which paints three marks per
 * day, fills the three status counters and sends the selected day to both detail fragments. A
 * calendar select listener repeats that per-day feed from the same dailyData when another date is
 * picked. showDatePicker lets the user pick a month and scrolls the calendar there.
 */
package com.syderio.teacher.presenter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.response.GetAttenDailyAsyncResponse;
import com.syderio.teacher.view.CalendarPagerHolder;
import com.syderio.teacher.ui.adapter.BabyAttendancePagerAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.ui.fragment.BabyAttendanceDetailFragment;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.SlideScrollBar;
import com.syderio.teacher.widget.viewpager.indicator.transition.IndicatorStyleBuilder;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.syderio.teacher.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AttendanceCalendarPresenter extends BasePresenter2<CalendarPagerHolder> {

    /**
     * Built again on each showDatePicker call.
     */
    public TimePickerView timePicker;
    /**
     * Replaced by each successful response and read by both updateSchemes and the select listener,
     * so a date picked later is looked up in the most recently loaded month.
     */
    ArrayList<GetAttenDailyAsyncResponse.DailyData> dailyData = new ArrayList<>();
    /**
     * Keyed by the toString of a year/month/day Calendar. Entries are only ever added, so marks
     * from months loaded earlier stay in the map and are passed again to setSchemeDate.
     */
    Map<String, Calendar> schemeMap = new HashMap<>();

    private IndicatorViewPager indicator;
    private BabyAttendancePagerAdapter pagerAdapter;
    /**
     * Pages 0 and 1 of pagerAdapter, assigned in initViewPager; both stay null until the first
     * successful response.
     */
    private BabyAttendanceDetailFragment firstFragment;
    private BabyAttendanceDetailFragment secondFragment;

    public AttendanceCalendarPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 刷新班级日期提示
     */
    @SuppressLint("WrongConstant")
    private void updateSchemes(String userId) {
        // Without a calendar there is no selected date to match and nowhere to put the schemes.
        if (getView() == null || getView().getCalendarView() == null) return;
        // Both pages are reset first; if no entry of dailyData matches the selected date, they
        // stay in this empty state.
        if (firstFragment != null) {
            firstFragment.showEmptyState(0);
        }
        if (secondFragment != null) {
            secondFragment.showEmptyState(1);
        }

        // Only days with Status 0, 1 or 2 are counted, one counter each; days with any other
        // status add to none.
        int normalCount = 0, attenCount = 0, sickCount = 0;
        if (dailyData != null && dailyData.size() > 0) {

            for (GetAttenDailyAsyncResponse.DailyData attendance : dailyData) {
                Date attendanceDate = TimeUtils.string2Date(attendance.Date);

                // Month and day are not zero-padded (month 3 yields "-3-"), and the time is
                // midnight, so a day matches only if attendance.Date parses to exactly that
                // midnight instant.
                Date selectedDate = TimeUtils.string2Date(getView().getCalendarView().getSelectedCalendar().getYear()
                        + "-" + getView().getCalendarView().getSelectedCalendar().getMonth()
                        + "-" + getView().getCalendarView().getSelectedCalendar().getDay()
                        + " 00:00:00");

                if (attendanceDate.equals(selectedDate)) {
                    ArrayList<GetAttenDailyAsyncResponse.RecordData> recordList = new ArrayList<>();
                    if (attendance.RecordData != null) {
                        recordList.addAll(attendance.RecordData);
                    }

                    // A non-empty Remark puts a placeholder record with Status 4 at the top of the
                    // list for the first page only; the mark-building code below reads
                    // attendance.RecordData, so the placeholder never affects the calendar.
                    if (!TextUtils.isEmpty(attendance.Remark)) {
                        GetAttenDailyAsyncResponse.RecordData record = new GetAttenDailyAsyncResponse.RecordData();
                        record.Status = 4;
                        recordList.add(0, record);
                    }

                    if (firstFragment != null) {
                        // The label is month + "月" + day + "日", for example "3月5日" for month 3,
                        // day 5.
                        firstFragment.showAttendanceRecords(recordList,
                                attendance.Status,
                                attendance.Remark,
                                getView().getCalendarView().getSelectedCalendar().getMonth() + "月" + getView().getCalendarView().getSelectedCalendar().getDay() + "日",
                                userId
                                );
                    }

                    if (secondFragment != null) {
                        // The second page receives the unpadded year-month-day string together
                        // with the user id.
                        secondFragment.setBabyAndLoad(getView().getCalendarView().getSelectedCalendar().getYear()
                                        + "-" + getView().getCalendarView().getSelectedCalendar().getMonth()
                                        + "-" + getView().getCalendarView().getSelectedCalendar().getDay(),
                                userId);
                    }
                }

                // The key date is parsed from attendance.Date; 1 is added to the month because
                // java.util.Calendar months are zero-based, while createCalendar takes 1-based
                // months.
                java.util.Calendar calendarDate = java.util.Calendar.getInstance();
                calendarDate.setTime(TimeUtils.string2Date(attendance.Date));
                int year = calendarDate.get(java.util.Calendar.YEAR);
                int month = calendarDate.get(java.util.Calendar.MONTH) + 1;
                int day = calendarDate.get(java.util.Calendar.DATE);

                ArrayList<Calendar.Scheme> schemes = new ArrayList<Calendar.Scheme>();
                // The first mark always reflects the day-level status: color_0197 for 0,
                // color_0234 for 1 and 2, and transparent for any other value.
                switch (attendance.Status) {
                    case 0:
                        normalCount++;
                        schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.color_0197), ""));
                        break;
                    case 1:
                        attenCount++;
                        schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.color_0234), ""));
                        break;
                    case 2:
                        sickCount++;
                        schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.color_0234), ""));
                        break;
                    default:
                        schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.transparent), ""));
                        break;
                }

                if (attendance.RecordData != null && attendance.RecordData.size() > 0) {

                    // A lone record whose Type or Direction is 1 or 3 gets a "- -" placeholder as
                    // the second mark, placed before that record's own mark.
                    if (attendance.RecordData.size() == 1 && (attendance.RecordData.get(0).Type == 1
                            || attendance.RecordData.get(0).Type == 3
                            || attendance.RecordData.get(0).Direction == 1
                            || attendance.RecordData.get(0).Direction == 3
                    )) {
                        schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.color_0234), "- -"));
                    }

                    // 显示考勤详细：最多取第一条和最后一条
                    ArrayList<GetAttenDailyAsyncResponse.RecordData> showRecords = new ArrayList<>();

                    // At most two records are shown: the list itself when it has two or fewer,
                    // otherwise the first and last. With 5 records, indices 0 and 4 are used.
                    if (attendance.RecordData.size() <= 2) {
                        showRecords = attendance.RecordData;
                    } else {
                        showRecords.add(attendance.RecordData.get(0));
                        showRecords.add(attendance.RecordData.get(attendance.RecordData.size() - 1));
                    }
                    for (GetAttenDailyAsyncResponse.RecordData record : showRecords) {

                        // 获取时间
                        String timeStr = "-";
                        // CatchTime becomes zero-padded HH:mm, for example hour 7, minute 5 gives
                        // "07:05"; without a CatchTime the text stays "-".
                        if (!StringUtils.isEmpty(record.CatchTime)) {
                            java.util.Calendar catchCalendar = java.util.Calendar.getInstance();
                            catchCalendar.setTime(TimeUtils.string2Date(record.CatchTime));
                            int hour = catchCalendar.get(java.util.Calendar.HOUR_OF_DAY);
                            int min = catchCalendar.get(java.util.Calendar.MINUTE);
                            timeStr = (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min);
                        }

                        //判断点的颜色
                        switch (record.Status) {
                            case 0:
                            case 1:
                            case 2:
                                if (schemes.size() < 3) {
                                    schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.color_0175), timeStr));
                                }
                                break;
                            case 3:
                            case 4:
                                // Status 3 or 4 recolours the day-level mark to color_0234 and
                                // adds a "- -" mark instead of the time.
                                if (schemes.size() < 3) {
                                    if (schemes.size() >= 1) {
                                        schemes.set(0, new Calendar.Scheme(activity.getResources().getColor(R.color.color_0234), ""));
                                    }
                                    schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.color_0234), "- -"));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }

                // Pads the list to exactly three marks. A status mark plus one record mark gives
                // mid = 1; a full list gives 0.
                int mid = 3 - schemes.size();
                for (int i = 0; i < mid; i ++) {
                    schemes.add(new Calendar.Scheme(activity.getResources().getColor(R.color.color_0234), "- -"));
                }
                // Two equal Calendar objects are built: one supplies the string key and the other
                // is stored, so a later load of the same day overwrites the entry.
                schemeMap.put(createCalendar(year, month, day, schemes).toString(), createCalendar(year, month, day, schemes));
            }
        }

        // The whole map is pushed, and the counters are written only after all days have been
        // processed.
        getView().getCalendarView().setSchemeDate(schemeMap);
        getView().getCountText01().setText("" + normalCount);
        getView().getCountText02().setText("" + attenCount);
        getView().getCountText03().setText("" + sickCount);
    }

    @SuppressLint("WrongConstant")
    private void scrollToDate(Date date) {
        // The picked Date is formatted as yyyy-MM-dd and parsed back by DateUtils2 to read its
        // year, month and day.
        String dateStr = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd"));
        java.util.Calendar selectedDate = DateUtils2.parseDate(dateStr);
        int year = selectedDate.get(java.util.Calendar.YEAR);
        // Converted to a 1-based month, matching the months used in createCalendar.
        int month = selectedDate.get(java.util.Calendar.MONTH) + 1;
        int day = selectedDate.get(java.util.Calendar.DATE);

        if (getView() != null && getView().getCalendarView() != null) {
            getView().getCalendarView().scrollToCalendar(year, month, day);
        }
    }

    /**
     * Builds one marked calendar day; schemes must already hold the marks in display order.
     */
    private Calendar createCalendar(int year, int month, int day, ArrayList<Calendar.Scheme> schemes) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemes(schemes);
        return calendar;
    }

    // 初始化fragment
    private void initViewPager() {
        // 设置样式
        getView().getScrollIndicatorView().setOnTransitionListener(
                new IndicatorStyleBuilder().setColor(Color.BLACK, Color.GRAY).setSize(18.2f, 14));
        // The slide bar under the tabs is 40dp wide and 6dp high.
        getView().getScrollIndicatorView().setScrollBar(new SlideScrollBar(activity,
                R.drawable.indicator_bar, ResourceUtils.dp2px(40), ResourceUtils.dp2px(6), ScrollBar.ScrollBarGravity.BOTTOM));

        // 设置给定页面数
        getView().getViewPager().setOffscreenPageLimit(2);

        // 设置viewpager
        indicator = new IndicatorViewPager(getView().getScrollIndicatorView(),
                getView().getViewPager());

        // The adapter is created with the activity's support fragment manager and is wired to the
        // tab indicator and the pager through IndicatorViewPager.
        pagerAdapter = new BabyAttendancePagerAdapter(activity.getSupportFragmentManager(), activity);
        indicator.setAdapter(pagerAdapter);

        // Both casts require the adapter to have already created at least two fragments of type
        // BabyAttendanceDetailFragment, at indices 0 and 1.
        firstFragment = (BabyAttendanceDetailFragment)pagerAdapter.getFragments().get(0);
        secondFragment = (BabyAttendanceDetailFragment)pagerAdapter.getFragments().get(1);
    }

    // 日期选择器回调
    private void onDateSelected(Date date, View v) {
        // Only scrolls the calendar to the picked date; this method requests no data.
        scrollToDate(date);
    }

    // 请求回调
    private void handleAttendanceResponse(String userId, GetAttenDailyAsyncResponse response) {
        int statusCode = response.code;
        // The dialog is closed before the code is checked, so it closes on both success and error
        // codes.
        activity.dismissTipDialog();

        if (statusCode == 200) {
            if (getView() == null) return;

            // 创建ViewPagerAdapter
            if (pagerAdapter == null) {
                // The pager is built only once, before updateSchemes first needs firstFragment and
                // secondFragment.
                initViewPager();
            }

            // dailyData must be replaced before updateSchemes runs, because updateSchemes reads
            // the field and takes no list argument.
            dailyData = response.data;
            updateSchemes(userId);

        // 日历日期选择事件
        getView().getCalendarView().setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                @Override
                public void onCalendarSelect(Calendar calendar, boolean isClick) {
                    // Registered again after every successful load and capturing that load's
                    // userId. It only feeds the two detail pages and leaves the marks and counters
                    // as they are.
                    if (firstFragment != null) {
                        firstFragment.showEmptyState(0);
                    }

                    if (secondFragment != null) {
                        secondFragment.showEmptyState(1);
                    }

                    // A null list leaves both pages empty.
                    if (dailyData == null) return;
                    for (GetAttenDailyAsyncResponse.DailyData attendance : dailyData) {
                        Date attendanceDate = TimeUtils.string2Date(attendance.Date);

                        Date selectedDate = TimeUtils.string2Date(calendar.getYear()
                                + "-" + calendar.getMonth()
                                + "-" + calendar.getDay()
                                + " 00:00:00");

                        // Uses the same midnight match as updateSchemes, so one day of data gives
                        // the same result through either path.
                        if (attendanceDate.equals(selectedDate)) {
                            ArrayList<GetAttenDailyAsyncResponse.RecordData> recordList = new ArrayList<>();
                            if (attendance.RecordData != null) {
                                recordList.addAll(attendance.RecordData);
                            }

                            // Same Status 4 placeholder for a remark as in updateSchemes.
                            if (!TextUtils.isEmpty(attendance.Remark)) {
                                GetAttenDailyAsyncResponse.RecordData record = new GetAttenDailyAsyncResponse.RecordData();
                                record.Status = 4;
                                recordList.add(0, record);
                            }

                            if (firstFragment != null) {
                                firstFragment.showAttendanceRecords(recordList,
                                        attendance.Status,
                                        attendance.Remark,
                                        calendar.getMonth() + "月" + calendar.getDay() + "日",
                                        userId
                                        );
                            }

                            if (secondFragment != null) {
                                secondFragment.setBabyAndLoad(calendar.getYear()
                                                + "-" + calendar.getMonth()
                                                + "-" + calendar.getDay(),
                                        userId);
                            }
                        }
                    }
                }

                @Override
                public void onCalendarOutOfRange(Calendar calendar) {
                }
            });

        } else {
            // Falls back to the request_failed string when the response has no msg.
            handleError(statusCode, ErrorMessageUtil.getMessage(response.code,
                    response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }

    // 取消请求回调
    private void cancelRequest(LoadingDialog dialog) {
        // Called by the loading dialog; unsubscribing means no response handler runs for the
        // cancelled request.
        subscription.unsubscribe();
    }

    // 弹出日期选择器
    public void showDatePicker() {
        // The range runs from DateUtils2's parse of "2018-01-01" to now. Only the first two of the
        // six type flags are true, so only year and month columns appear. The picker starts at the
        // current time.
        timePicker = new TimePickerBuilder(activity, this::onDateSelected)
                .isDialog(true)
                .isCyclic(false)
                .setRangDate(DateUtils2.parseDate("2018-01-01"), java.util.Calendar.getInstance())
                .setType(new boolean[]{true, true, false, false, false, false})
                .build();
        timePicker.setDate(java.util.Calendar.getInstance());
        timePicker.show();
    }

    // 班级考勤日期指示
    @SuppressLint("WrongConstant")
    public void loadAttendance(String userId, int year, int month) {

        // Month bounds as strings from DateUtils2; year and month are passed through unchanged.
        String startTime = DateUtils2.getMonthStart(year, month);
        String endTime = DateUtils2.getMonthEnd(year, month);

        // Kept in the base class's subscription field so cancelRequest can unsubscribe it; the
        // network call runs on the io scheduler and the callbacks on the main thread.
        subscription = TeacherApi.getInstance()
                .getStudentAttenDailyAsync(userId, startTime, endTime)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleAttendanceResponse(userId, response),
                        this::handleException);

        // The dialog is shown after subscribing, and its cancel listener is cancelRequest.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                this::cancelRequest);
    }
}
