/*
 * Loads a student's school-bus image records for one date, shows them in a list (or an empty-state
 * text), and points the web view at a map page built from the same student, date and record type.
 * loadBusRecords stores the student id and date that onDatePicked and loadTrackMapByType later
 * reuse, so it has to run first. A click on the linear layout opens a date picker, throttled by
 * lastClickTime; picking a date clears the records and reloads them. initBottomSheet must run
 * before the relative layout is tapped, because toggleBottomSheet reads bottomSheetBehavior.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.view.WebPageViews;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.BusRecordForBusTrackBean;
import com.syderio.teacher.model.response.GetBusImageRecordResponse;
import com.syderio.teacher.ui.adapter.SchoolBusImageRecordRecycleAdapyer;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class BusTrackPresenter extends BasePresenter2<WebPageViews> {

    /**
     * Assigned only in initBottomSheet; it stays null until then.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Holds the bus-record request so the loading dialog's cancel listener can unsubscribe it.
     */
    Subscription requestDisposable;
    /**
     * Set by loadBusRecords and onDatePicked; loadTrackMapByType puts it in the map URL.
     */
    private String selectedDate;
    private String studentId;

    /**
     * Replaced by the response list on success, and that list may be null; updateBusRecordView
     * treats null as empty.
     */
    private List<BusRecordForBusTrackBean> busRecords = new ArrayList<>();

    /**
     * Starts at construction time, so a date-picker click within 500 ms of creating the presenter
     * is ignored.
     */
    long lastClickTime = System.currentTimeMillis();

    public BusTrackPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Any state other than expanded, such as collapsed or dragging, goes to expanded.
     */
    private void toggleBottomSheet(View view) {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }


    /**
     * A non-empty list gets a new adapter on every call, and the presenter is passed to that
     * adapter. An empty or null list hides the RecyclerView as INVISIBLE, which keeps its layout
     * space, and shows textView2.
     */
    private void updateBusRecordView() {
        if (busRecords != null && busRecords.size() != 0) {
            getView().getRecyclerView().setVisibility(View.VISIBLE);
            getView().getTextView2().setVisibility(View.GONE);
            getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
            getView().getRecyclerView().setAdapter(new SchoolBusImageRecordRecycleAdapyer(activity, busRecords,this));

        } else {
            getView().getTextView2().setVisibility(View.VISIBLE);
            getView().getRecyclerView().setVisibility(View.INVISIBLE);
        }
    }

    public void clearBusRecords() {
        if(busRecords != null) {
            busRecords.clear();
        }
    }

    public void loadBusRecords(String date,String studentId) {
        selectedDate = date;
        this.studentId = studentId;
        // The request runs on the io scheduler and the result is delivered on the main thread;
        // failures go to handleException.
        requestDisposable = TeacherApi.getInstance().getBusImageRecord(date,studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        getBusImageRecordResponse -> onBusRecordLoaded(studentId,date,getBusImageRecordResponse),
                        this::handleException
                        );

        // The dialog is shown after subscribing. onBusRecordLoaded dismisses it, and cancelling it
        // unsubscribes requestDisposable.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelBusRecordRequest);
    }

    private void onBusRecordLoaded(String studentId, String date, GetBusImageRecordResponse getBusImageRecordResponse) {
        int code = getBusImageRecordResponse.code;
        activity.dismissTipDialog();
        String url;
        // Only code 200 counts as success; every other code goes to handleError.
        if(code == 200) {
            busRecords = getBusImageRecordResponse.data;
            updateBusRecordView();
            if(busRecords != null && busRecords.size() != 0) {
                // The type comes from the last record. If that record's Type is 3, the URL ends
                // "&type=3&exi=true&ramdom=N", with N between 0 and 999998, so each load gets a
                // different query string.
                url = AppConfig.baseUrl + "/mobileWeb/map/index.html?studentId="+studentId+"&date="+date+
                        "&type="+busRecords.get(busRecords.size()-1).Type+"&exi=true&ramdom="+new Random().nextInt(999999);
                getView().getWebView().loadUrl(url);
            }else {
                // With no records there is no type parameter and exi=false.
                url = AppConfig.baseUrl + "/mobileWeb/map/index.html?studentId="+studentId+"&date="+date+
                        "&exi=false&ramdom="+new Random().nextInt(999999);
                getView().getWebView().loadUrl(url);
            }
        }else {
            String msg = getBusImageRecordResponse.msg;
            // A null server message falls back to the generic server-error string.
            if(msg == null)
                msg = ResourceUtils.getString(R.string.errServerError);
            handleError(code,ErrorMessageUtil.getErrorMessage(getBusImageRecordResponse.code,msg));
        }
    }

    private void cancelBusRecordRequest(LoadingDialog loadingDialog) {
        requestDisposable.unsubscribe();
    }


    public void initDatePicker() {

        getView().getLinearLayout().setOnClickListener((view) -> showDatePicker(view));
    }

    private void showDatePicker(View view) {
        long currentTimeMillis = System.currentTimeMillis();

        long diff = currentTimeMillis-lastClickTime;
        // A click opens the picker only if more than 500 ms have passed since the last accepted
        // click and no picker is showing. For example, a click at t=0 is accepted, one at t=300 is
        // ignored, and one at t=600 is accepted if the picker has closed.
        if (diff > 500) {
            if (activity.timePicker == null || !activity.timePicker.isShowing()) {
                lastClickTime = currentTimeMillis;
            } else {
                return;
            }

            // Dates can be picked from 2018-01-01 up to now. The boolean array enables year, month
            // and day and disables the three time fields.
            String defaultDateStr = "2018-01-01";
            Calendar defaultDate = DateUtils2.parseDate(defaultDateStr);
            activity.showTimePicker(
                    getView().getTextView(),
                    (date, v) ->{
                            onDatePicked(date, v);
                    },
                    defaultDate,
                    Calendar.getInstance(),
                    new SimpleDateFormat("yyyy-MM-dd"),
                    new boolean[]{true, true, true, false, false, false}
            );
        }
    }

    private void onDatePicked(Date date, View view) {
        // The date is formatted as yyyy-MM-dd, the same pattern the picker shows, so the label and
        // the request use identical text.
        selectedDate = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd"));
        getView().getTextView().setText(selectedDate);
        clearBusRecords();
        loadBusRecords(selectedDate,studentId);

    }
    /**
     * Reuses the stored studentId and selectedDate and always sends exi=true.
     */
    public void loadTrackMapByType(int type) {
        String url = AppConfig.baseUrl + "/mobileWeb/map/index.html?studentId="+studentId+"&date="+selectedDate+
                    "&type="+type+"&exi=true&ramdom="+new Random().nextInt(999999);
            getView().getWebView().loadUrl(url);

    }

    public void initBottomSheet() {
        // Binds the behavior to the nested scroll view; toggleBottomSheet depends on this call
        // having run.
        bottomSheetBehavior = BottomSheetBehavior.from(getView().getNestedScrollView());
        getView().getRelativeLayout().setOnClickListener((view) -> toggleBottomSheet(view));
    }
}
