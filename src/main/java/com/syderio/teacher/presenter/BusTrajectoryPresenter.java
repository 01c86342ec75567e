/*
 * Presenter for a bus-trajectory screen. It fetches the bus terminals for the schoolId kept in
 * SharedPreferences and builds one pager page per terminal behind a scrolling tab indicator. It
 * also keeps a yyyy-MM-dd date label that the user changes through a date picker. Date changes are
 * broadcast on the default EventBus as ChangeDate events rather than handed to the pages. Requests
 * run on the io scheduler and results arrive on the main thread, where each handler first checks
 * that the view is still attached.
 */
package com.syderio.teacher.presenter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.BusTerminalBean;
import com.syderio.teacher.model.bean.SchoolBusTrjectoryEvent;
import com.syderio.teacher.model.response.GetBusTerminalResponse;
import com.syderio.teacher.view.TabPagerViews;
import com.syderio.teacher.ui.adapter.SchoolBusPagerAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.SlideScrollBar;
import com.syderio.teacher.widget.viewpager.indicator.transition.IndicatorStyleBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class BusTrajectoryPresenter extends BasePresenter2<TabPagerViews> {

    /**
     * Created anew on each successful load that returns terminals, binding the current view's
     * scroll indicator and view pager.
     */
    private IndicatorViewPager terminalIndicator;
    /**
     * Set to today by initView and replaced by each picker selection; always in yyyy-MM-dd form.
     */
    private String selectedDate;
    private SchoolBusPagerAdapter terminalPagerAdapter;

    public BusTrajectoryPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 加载所有站点
     */
    public void loadTerminals(){
        // The request is subscribed before the loading dialog is shown, so subscription is already
        // assigned when the dialog's cancel hook calls cancelRequest.
        subscription = TeacherApi.getInstance().getBusTerminal(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(res -> onTerminalsLoaded(res),
                        e -> onLoadError(e));
        // Cancelling this dialog unsubscribes the request, so neither onTerminalsLoaded nor
        // onLoadError is delivered afterwards.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                dialog -> cancelRequest(dialog));
    }

    @SuppressLint("SimpleDateFormat")
    public void initView(){
        if (getView() == null) {
            return;
        }
        // Today's date, formatted with the device's default locale and time zone.
        selectedDate = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        getView().getTextView().setText(selectedDate);
        // Each tap on the layout goes through the debounce in showDatePicker before any picker
        // appears.
        getView().getLinearLayout()
                .setOnClickListener(view -> showDatePicker(view));
    }
    /**
     * Starts at construction time, so a tap within the first 500 ms after the presenter is created
     * is also ignored.
     */
    long lastPickerClickTime = System.currentTimeMillis();
    /**
     * 显示datePicker
     */
    private void showDatePicker(View view) {
        long now = System.currentTimeMillis();
        long diff = now - lastPickerClickTime;
        // A tap counts only if more than 500 ms passed since the last accepted one; e.g. accepted
        // at 1000 ms, a tap at 1400 ms (diff 400) is dropped, one at 1600 ms (diff 600) goes on.
        if (diff > 500){
            if (activity.timePicker != null && activity.timePicker.isShowing()){
                // 防止多次点击，弹出多个datePicker view
                return;
            }
            // The timestamp moves only when the picker is actually opened, so a tap rejected
            // because a picker is already showing does not restart the 500 ms window.
            lastPickerClickTime = now;
            // The selectable range runs from 2018-01-01 to now, and the flag array enables only
            // the first three of its six fields.
            activity.showTimePicker(getView().getTextView(),
                    (date, v) ->
                            onDateSelected(date, v),
                    DateUtils2.parseDate("2018-01-01"),
                    Calendar.getInstance(),
                    new SimpleDateFormat("yyyy-MM-dd"),
                    new boolean[]{true, true, true, false, false, false});
        }
    }

    private void onDateSelected(Date date, View v){
        selectedDate = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd"));
        getView().getTextView().setText(selectedDate);
        // Subscribers receive the formatted string, not the Date.
        EventBus.getDefault().post(new SchoolBusTrjectoryEvent.ChangeDate(selectedDate));
    }

    private void setupTerminalPages(ArrayList<BusTerminalBean> terminals){
        if (getView() == null) {
            return;
        }
        terminalIndicator = new IndicatorViewPager(getView().getScrollIndicatorView(),
                getView().getViewPager());

        terminalPagerAdapter = new SchoolBusPagerAdapter(activity.getSupportFragmentManager(), activity,
                terminals);
        terminalIndicator.setAdapter(terminalPagerAdapter);
    }

    private void onTerminalsLoaded(GetBusTerminalResponse res){
        if (getView() == null) {
            return;
        }
        // The swipe spinner is stopped on every response, whatever its code.
        getView().getSwipeRefreshLayout().setRefreshing(false);
        int code = res.code;
        if (code == 200){
            activity.dismissTipDialog();
            // The swipe layout is made visible only when the list is null or empty, and hidden
            // once terminal pages are built.
            if (res.data == null || res.data.size() == 0){
                getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
            }else {
                getView().getSwipeRefreshLayout().setVisibility(View.GONE);
                setupTerminalPages(res.data);
            }
        }else {
            // For non-200 codes the message comes from ErrorMessageUtil, using the server's msg or
            // the generic request_failed string when msg is null.
            handleError(code, ErrorMessageUtil.getErrorMessage(res.code,
                    res.msg == null ? ResourceUtils.getString(R.string.request_failed) : res.msg));
        }
    }

    private void onLoadError(Throwable e){
        if (getView() == null) {
            return;
        }
        // Stops the spinner before the failure is handed to handleException.
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleException(e);
    }

    private void cancelRequest(LoadingDialog dialog){
        subscription.unsubscribe();
    }

    public void init(){
        // init sets up only the date label; setupTabs and loadTerminals are called separately.
        initView();
    }

    public void setupTabs() {
        if (getView() == null) {
            return;
        }
        // Gives the tab indicator two text colours (black and 0xFF333333) and two text sizes (20
        // and 16) to move between.
        getView().getScrollIndicatorView().setOnTransitionListener(
                new IndicatorStyleBuilder()
                        .setColor(Color.BLACK, 0xFF333333)
                        .setSize(20, 16f)
        );
        // The slide bar is 40 dp wide and 6 dp high, drawn at the bottom of the indicator.
        getView().getScrollIndicatorView().setScrollBar(new SlideScrollBar(activity,
                R.drawable.indicator_bar,
                ResourceUtils.dp2px(40),
                ResourceUtils.dp2px(6),
                ScrollBar.ScrollBarGravity.BOTTOM)); // 设置滚动条
        // Keeps two pages on either side of the current one alive instead of recreating them on
        // each swipe.
        getView().getViewPager().setOffscreenPageLimit(2);
    }

}
