/*
 * Shows a teacher the day's bus records for one student and keeps polling that student's bus
 * location. Once location permission is granted, the steps run in a fixed order. The class's
 * students load first and the first student is selected. That student's records for the selected
 * date come next, then the student's station, which gives the bus id. The bus trail follows, then
 * the bus location, which repeats every five seconds through refreshTask on the main handler.
 * Picking another student stops the polling and restarts the sequence from the records, while
 * picking a date only reloads the records.
 */
package com.syderio.teacher.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.CustomKeyValue;
import com.syderio.teacher.model.bean.PageBusRecordBean;
import com.syderio.teacher.model.response.GetBusLocTrailResponse;
import com.syderio.teacher.model.response.GetBusStudentResponse;
import com.syderio.teacher.model.response.GetPageBusRecordResponse;
import com.syderio.teacher.model.response.MyLocationResponse;
import com.syderio.teacher.model.response.MyStationResponse;
import com.syderio.teacher.ui.adapter.MapFeederRecordRecycleAdapyer;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.R;
import com.luck.picture.lib.permissions.PermissionResultCallback;
import com.luck.picture.lib.permissions.PermissionUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentRecyclerView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BusMapActivity
    extends BaseActivity
    implements SensorEventListener {
  /**
   * Created and registered in initData, unregistered in onDestroy.
   */
  private SDKReceiver sdkReceiver;

  private SensorManager sensorManager;
  /**
   * Reading at the last heading update. The one-degree threshold is measured from it, so readings
   * of 10.0, 10.6 and 11.2 move headingDegrees once the total change passes one degree.
   */
  private Double lastHeading = 0D;
  /**
   * Latest compass heading in whole degrees, truncated from the sensor reading, so 11.7 becomes
   * 11.
   */
  private int headingDegrees = 0;
  private double pendingLatitude = 0.0;
  private double pendingLongitude = 0.0;

  @BindView(R.id.ll_content)
  LinearLayout ll_content;

  @BindView(R.id.rl_head)
  RelativeLayout rl_head;

  @BindView(R.id.scrollLayout)
  ScrollLayout mScrollLayout;
  @BindView(R.id.recyclerView)
  ContentRecyclerView recyclerView;
  @BindView(R.id.tv_no)
  TextView tv_no;

  @BindView(R.id.ll_date)
  LinearLayout ll_date;
  @BindView(R.id.tv_date)
  TextView tv_date;


  @BindView(R.id.ll_student_pop)
  LinearLayout ll_student_pop;

  @BindView(R.id.tv_name)
  TextView tv_name_student;
  @BindView(R.id.image_head)
  RoundedImageView image_head;



  /**
   * studentSubscription holds either the student-list request or the station request, whichever
   * started last, so cancelling it stops only that one.
   */
  Subscription busSubscription, locationSubscription, studentSubscription, recordSubscription;
  /**
   * Replaced by a new empty list on each successful non-empty trail load.
   */
  private List<Integer> trailIndexes; 
  boolean firstLoad = true; 
  /**
   * Bus whose trail and location are requested; set from the station response and left as it was
   * when that response carries no id. While it is empty, fetchBusLocation does nothing, so no
   * polling starts.
   */
  private String busId; 
  /**
   * Day in yyyy-MM-dd form, today at start; sent as both the start and the end of the record
   * query.
   */
  private String selectedDate; 

  /**
   * Built on the first tap only, from the names in studentList at that moment.
   */
  private SinglePicker<String> studentPicker; 
  /**
   * Empty until the first student list arrives, when the first student in it becomes the
   * selection.
   */
  private String selectedStudentId = ""; 

  /**
   * Records from the last response; this may be the response's own list, which the pickers clear
   * before reloading.
   */
  private List<PageBusRecordBean> records = new ArrayList<>(); 
  /**
   * Up to three records handed to the adapter; updateRecordList only appends, so callers clear it
   * before each reload.
   */
  private List<PageBusRecordBean> visibleRecords = new ArrayList<>(); 

  private List<String> studentNames;
  private List<CustomKeyValue> studentList = new ArrayList<>(); 



  public class SDKReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      intent.getAction();

      Toast.makeText(BusMapActivity.this,
              "apikey\u9a8c\u8bc1\u5931\u8d25\uff0c\u5730\u56fe\u529f\u80fd\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528",
              Toast.LENGTH_SHORT)
           .show();
      Toast.makeText(BusMapActivity.this, "apikey\u9a8c\u8bc1\u6210\u529f", Toast.LENGTH_SHORT)
           .show();
    }
  }

  /**
   * Shared failure handler for every request: it logs, closes the tip dialog and shows the
   * network-error text in the loading dialog. No further request starts from here, so a failure
   * also ends the five-second location polling.
   */
  private void onRequestError(Throwable e) {
    LogUtils.e(e.getLocalizedMessage());
    dismissTipDialog();
    showLoadingDialog(ResourceUtils.getString(R.string.network_error));
  }

  /**
   * Loads the trail for busId; a successful result continues in onBusTrailLoaded.
   */
  private void requestBusTrail() {
    busSubscription = TeacherApi.getInstance().getBusTrail(busId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(iResponse -> onBusTrailLoaded(iResponse),
            this::onRequestError);
  }

  /**
   * Configures the bottom sheet and fills it from records. The sheet can open fully down to offset
   * 0 and exit at 140 dp; with no records it shows tv_no, caps the open height at 140 dp and
   * closes.
   */
  private void updateRecordList() {
    mScrollLayout.setMinOffset(0);

    mScrollLayout.setExitOffset(ResourceUtils.dp2px(140));

    mScrollLayout.setIsSupportExit(true);


    mScrollLayout.setAllowHorizontalScroll(true);

    // Tapping the header toggles the sheet between open and closed.
    rl_head.setOnClickListener(view -> {
      toggleMinHeight( view);
    });
    // Taken from the response, or an empty list when the response had none.
    List<PageBusRecordBean> currentDateList = records;
    if (currentDateList == null || currentDateList.size() == 0) {
      tv_no.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
      mScrollLayout.setMaxOffset(ResourceUtils.dp2px(140));
      mScrollLayout.scrollToClose();
      return;
    }

    // At most three records are shown in the panel
    for (int i = 0; i < records.size() && i < 3; i++) {
      visibleRecords.add(records.get(i));
    }

    recyclerView.setVisibility(View.VISIBLE);
    tv_no.setVisibility(View.GONE);

    // Open height is 100 dp per shown record plus 40 dp: 2 records give 240 dp, and 3 or more give
    // 340 dp.
    mScrollLayout.setMaxOffset(
        ResourceUtils.dp2px(records.size() <= 3 ? records.size() * 100 + 40 : 3 * 100 + 40));

    // visibleRecords is created with the field and never reassigned, so the adapter receives it
    // rather than records.
    recyclerView.setAdapter(
        new MapFeederRecordRecycleAdapyer(this, visibleRecords == null ? records : visibleRecords));

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    mScrollLayout.setToOpen();
  }

  /**
   * Closes the tip dialog; on code 200 with a non-empty trail it resets trailIndexes and starts
   * location polling, and an empty trail starts nothing.
   */
  private void onBusTrailLoaded(GetBusLocTrailResponse response) {
    dismissTipDialog();

    if (response.code == 200) {
      if (response.data != null && response.data.size() > 0) {
        for (GetBusLocTrailResponse.LocDetail detail : response.data) {

        }

        trailIndexes = new ArrayList<>();

        fetchBusLocation();
      }
    } else if (response.code == 10011 || response.code == 10010) { 
      showAlertDialog(ResourceUtils.getString(R.string.logout_info), "\u786e\u5b9a",
              true, v -> {
                dismissTipDialog();
                BaseApp.clearUserData();
                launchActivity(LoginActivityTeacher.class);
                finish();
              });
    } else {
      // Any other code shows the server message, or the network-error text when the message is
      // null.
      showLoadingDialog(response.msg == null ? ResourceUtils.getString(R.string.network_error) : response.msg);
    }
  }

  /**
   * Cancel listener of the loading dialog shown by loadStudents, which assigns studentSubscription
   * before showing the dialog.
   */
  private void onLoadingCancel(LoadingDialog l) {
    studentSubscription.unsubscribe();
  }

  /**
   * Copies each student's id, name and image path into studentList. When no student is selected
   * yet, the first one becomes the selection and its photo and name fill the header. The picker is
   * then wired and the first records load. An empty list only closes the dialog, and the sequence
   * stops there.
   */
  private void onStudentsLoaded(GetBusStudentResponse response) {
    if (response.code == 200) {
      if (response.data != null && response.data.size() > 0) {
        // Cleared only when new data arrived, so an empty response keeps the previous list.
        studentList.clear();
        for (int i = 0; i < response.data.size(); i++) {
          CustomKeyValue customKeyValue = new CustomKeyValue();
          customKeyValue.Key = response.data.get(i).StudentId;
          customKeyValue.Name = response.data.get(i).StudentName;
          customKeyValue.path = response.data.get(i).ImgPath;
          studentList.add(customKeyValue);
          if (StringUtils.isEmpty(selectedStudentId) && i == 0) {
            selectedStudentId = response.data.get(i).StudentId;
            ImageLoader.getInstance()
                .loadImage(this,
                    ImageLoader.getImageUrl(response.data.get(i).ImgPath,
                        0),
                    2,
                    0,
                    image_head,
                    R.drawable.ic_setinghead);
            tv_name_student.setText(
                response.data.get(i).StudentName == null ? "" : response.data.get(i).StudentName);
          }
        }

        setupStudentPicker();
        loadRecords(true);
      } else {
        dismissTipDialog();
      }
    } else if (response.code == 10011 || response.code == 10010) { 
      showAlertDialog(ResourceUtils.getString(R.string.logout_info), "\u786e\u5b9a",
              true, v -> {
                dismissTipDialog();
                BaseApp.clearUserData();
                launchActivity(LoginActivityTeacher.class);
                finish();
              });
    } else {
      showLoadingDialog(response.msg == null ? ResourceUtils.getString(R.string.network_error) : response.msg);
    }
  }

  /**
   * Takes the bus id from the selected student's station and moves on to the trail request even
   * when no id came back; in that case the previous busId stays.
   */
  private void onBusStationLoaded(MyStationResponse response) {
    if (response.code == 200) {
      if (response.data != null && !StringUtils.isEmpty(response.data.BusId)) {
        busId = response.data.BusId;
      }
      requestBusTrail();
    } else if (response.code == 10011 || response.code == 10010) { 
      showAlertDialog(ResourceUtils.getString(R.string.logout_info), "\u786e\u5b9a",
              true, v -> {
                dismissTipDialog();
                BaseApp.clearUserData();
                launchActivity(LoginActivityTeacher.class);
                finish();
              });
    } else {
      showLoadingDialog(response.msg == null ? ResourceUtils.getString(R.string.network_error) : response.msg);
    }
  }

  /**
   * Replaces records and redraws the sheet. On a student's first load it continues to the station
   * request, which leads to the bus; after a date change it just closes the dialog.
   */
  private void onRecordsLoaded(boolean isfirst, GetPageBusRecordResponse response) {
    if (response.code == 200) {
      records = response.data.ListObj != null ? response.data.ListObj : new ArrayList<>();
      updateRecordList();
      if (isfirst) {
        loadStudentRecords();
      } else {
        dismissTipDialog();
      }
    } else if (response.code == 10011 || response.code == 10010) { 
      showAlertDialog(ResourceUtils.getString(R.string.logout_info), "\u786e\u5b9a",
              true, v -> {
                dismissTipDialog();
                BaseApp.clearUserData();
                launchActivity(LoginActivityTeacher.class);
                finish();
              });
    } else {
      showLoadingDialog(response.msg == null ? ResourceUtils.getString(R.string.network_error) : response.msg);
    }
  }

  /**
   * On success, hands off to scheduleTrailRefresh, which decides whether to poll again.
   */
  private void onLocationResponse(MyLocationResponse response) {
    if (response.code == 200) {
      scheduleTrailRefresh(response);
    } else if (response.code == 10011 || response.code == 10010) { 
      showAlertDialog(ResourceUtils.getString(R.string.logout_info), "\u786e\u5b9a",
              true, v -> {
                dismissTipDialog();
                BaseApp.clearUserData();
                launchActivity(LoginActivityTeacher.class);
                finish();
              });
    } else {
      showLoadingDialog(response.msg == null ? ResourceUtils.getString(R.string.network_error) : response.msg);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_map;
  }

  @Override
  protected BasePresenter2 createPresenter() {
    return null;
  }

  @Override
  public void initData() {
    setToolbarTitle(getResources().getString(R.string.space_text_81));
    sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

    IntentFilter iFilter = new IntentFilter();


    sdkReceiver = new SDKReceiver();
    registerReceiver(sdkReceiver, iFilter);

    // Uses the same pattern as onDateSelected, so both produce the same yyyy-MM-dd string for the
    // query.
    selectedDate = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
    tv_name_student.setText("");
    tv_date.setText(selectedDate);

    ll_date.setOnClickListener(v -> {
      showDatePicker( v);
    });
    ll_student_pop.setVisibility(View.VISIBLE);
    checkLocationPermission();
  }

  @Override
  protected void onDestroy() {
      unregisterReceiver(sdkReceiver);
      BaseApp.getMainHandler().removeCallbacks(refreshTask);
      if (studentSubscription != null) {
          studentSubscription.unsubscribe();
      }
      if (locationSubscription != null) {
          locationSubscription.unsubscribe();
      }
      if (recordSubscription != null) {
          recordSubscription.unsubscribe();
      }
      if (busSubscription != null) {
          busSubscription.unsubscribe();
      }
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The heading listener is registered here and removed in onStop, so sensor updates arrive only
    // between those callbacks.
    CrashReport.setUserSceneTag(this, 160922);
    sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
        SensorManager.SENSOR_DELAY_UI);
  }

  @Override
  protected void onStop() {
    sensorManager.unregisterListener(this);
    super.onStop();
  }

  /**
   * Opens the sheet from any state other than OPENED, and closes it when it is OPENED.
   */
  private void toggleMinHeight(View v) {
    if (!mScrollLayout.getCurrentStatus().equals(ScrollLayout.Status.OPENED)) {
      mScrollLayout.scrollToOpen();
    } else {
      mScrollLayout.scrollToClose();
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    // For the orientation sensor, values[0] is the azimuth in degrees; a change of one degree or
    // less is ignored.
    double angle = event.values[SensorManager.DATA_X];
    if (Math.abs(angle - lastHeading) > 1.0D) {
      headingDegrees = (int) angle;
      lastHeading = angle;
    }
  }

  /**
   * Held in one field so removeCallbacks matches the same Runnable that postDelayed queued.
   */
  private Runnable refreshTask = () -> reloadTrail();

  private void reloadTrail() {

    fetchBusLocation();

  }

  // Polls the bus location again after five seconds while data keeps coming
  public void scheduleTrailRefresh(MyLocationResponse data) {
    if (data.data != null) {
      BaseApp.getMainHandler().postDelayed(refreshTask, 5000);
    }
  }

  /**
   * On grant, calls DateUtils2.requestPermissions and starts loading students. On denial, it
   * offers a dialog whose first button opens the app's system settings page and whose second
   * button just closes it.
   */
  public void checkLocationPermission() {

    PermissionUtil.checkPermission(this, AppConfig.LOCATION_PERMISSION, new PermissionResultCallback() {
      @Override
      public void onGranted() {

        DateUtils2.requestPermissions();
        loadStudents();
      }

      @Override
      public void onDenied() {
        showTwoButtonDialog(getResources().getString(R.string.location_permission_is_denied), "\u8bbe\u7f6e",
            "\u53d6\u6d88", v -> {
              dismissDialog();
              PermissionUtils.launchAppDetailsSettings();

            }, v -> {
              dismissDialog();
            });
      }
    }, getResources().getString(R.string.location_permission_is_refused));
  }

  /**
   * Returns without a request while busId is empty; otherwise each success queues the next call
   * through onLocationResponse.
   */
  public void fetchBusLocation() {
    if (StringUtils.isEmpty(busId)) {
      return;
    }
    locationSubscription = TeacherApi.getInstance().getBusLocation(busId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(iResponse -> onLocationResponse(iResponse), this::onRequestError);
  }

  /**
   * Requests the students for the class id stored in SPUtils and shows a loading dialog that can
   * cancel the request.
   */
  public void loadStudents() {

    studentSubscription = TeacherApi.getInstance()
        .getBusStudent(SPUtils.getInstance().getString("classId"))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(iResponse -> onStudentsLoaded(iResponse), this::onRequestError);
    showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_more_info), l -> onLoadingCancel(l));
  }

  /**
   * Requests the selected student's station, reusing studentSubscription; the result goes to
   * onBusStationLoaded.
   */
  public void loadStudentRecords() {
    studentSubscription = TeacherApi.getInstance()
    .getMyStation(selectedStudentId)
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(iResponse -> onBusStationLoaded(iResponse), this::onRequestError);
  }

  /**
   * Asks for page 0 with page size 10 for the selected student, using selectedDate as both bounds
   * so only that day is queried. isfirst is passed through to decide whether the station request
   * follows.
   */
  public void loadRecords(boolean isfirst) {
    recordSubscription = TeacherApi.getInstance()
    .getPageBusRecord(selectedStudentId, 0, 10,
    selectedDate, selectedDate
     )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(iResponse -> onRecordsLoaded(isfirst, iResponse), this::onRequestError);
  }

  /**
   * Starts a fresh, empty studentNames and enables the student tap only when students exist.
   */
  public void setupStudentPicker() {
    studentNames = new ArrayList<>();

    if (studentList != null && studentList.size() > 0) {
      ll_student_pop.setOnClickListener(v -> { 
        showStudentPicker( v);
      });
    }
  }

  private void showStudentPicker(View v) {
    // Only the first tap builds the picker, so changes to studentList made later do not appear in
    // it.
    if (studentPicker == null) {
      for (int i = 0; i < studentList.size(); i++) {
        studentNames.add(studentList.get(i).Name);
      }

      studentPicker = new SinglePicker<>(this, studentNames);
      studentPicker.setTopBackgroundColor(Color.parseColor("#F2F2F2"));
      studentPicker.setSelectedTextColor(Color.parseColor("#FFFF6F61"));
      // A pick updates the header name and photo and switches selectedStudentId. It then stops the
      // queued refresh and the location request, empties both record lists and reloads with
      // isfirst true, so the bus steps restart for the new student.
      studentPicker.setOnItemPickListener((int index, String item) -> { // 获取点击项索引和文本
        tv_name_student.setText(item);
        ImageLoader.getInstance()
            .loadImage(this,
                ImageLoader.getImageUrl(studentList.get(index).path, 0),
                2,
                0,
                image_head,
                R.drawable.ic_setinghead);
        selectedStudentId = studentList.get(index).Key;
        BaseApp.getMainHandler().removeCallbacks(refreshTask);
        if (locationSubscription != null) {
          locationSubscription.unsubscribe();
        }

        visibleRecords.clear();
        records.clear();

        loadRecords(true);
      });
    }
    studentPicker.show();
  }

  private void showDatePicker(View v) {
    // Offers dates from 2018-01-01 up to now; the flag array turns on only its first three
    // entries, in line with the yyyy-MM-dd format.
    showTimePicker(tv_date, (date, view) -> onDateSelected(date, view),
        DateUtils2.parseDate("2018-01-01"),
        Calendar.getInstance(), new SimpleDateFormat("yyyy-MM-dd"),
        new boolean[] { true, true, true, false, false, false });
  }

  /**
   * Stores the new day, clears both record lists and reloads with isfirst false, so only the sheet
   * refreshes and the bus polling keeps running.
   */
  private void onDateSelected(Date date, View view) {
    selectedDate = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd"));

    tv_date.setText(selectedDate);

    visibleRecords.clear();
    records.clear();

    loadRecords(false);
  }
}
