/*
 * Shows a map centred on the device's own location and, once location permission is granted,
 * passes the launch extras to the presenter to start tracking. initData fetches the map, checks
 * that location services are on, reads the extras and then asks for permission. If location is
 * off, a dialog offers the system settings, and the result comes back through onActivityResult,
 * which runs the check again. The activity forwards each lifecycle call to the MapView and, as
 * MapHolder, hands the map and several bound views to the presenter.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.blankj.utilcode.util.PermissionUtils;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.presenter.SchoolBusMapPresenter;
import com.syderio.teacher.view.MapHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.LocationUtils;
import com.syderio.teacher.R;
import com.luck.picture.lib.permissions.PermissionResultCallback;
import com.luck.picture.lib.permissions.PermissionUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;

public class LocationModeSourceActivity extends BaseActivity<MapHolder, SchoolBusMapPresenter> implements MapHolder {

    @BindView(R.id.image_head)
    RoundedImageView image_head;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.layout)
    RelativeLayout mScrollLayout;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.ll_date)
    LinearLayout ll_date;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.ll_student_pop)
    LinearLayout ll_student_pop;
    @BindView(R.id.tv_name_student)
    TextView tv_name_student;
    @BindView(R.id.aciv_date)
    AppCompatImageView aciv_date;
    @BindView(R.id.name_record)
    TextView name_record;

    /**
     * Filled from the launching Intent in readIntentExtras; type and state default to -1 when the
     * extra is absent, and all five values go unchanged to presenter.startTracking.
     */
    int type;
    String date;
    String studentId;
    String terminalId;
    int state;

    private AMap aMap;
    /**
     * Stays true until the first location fix re-centres the camera, so later fixes leave wherever
     * the user has panned.
     */
    private boolean firstLocate = true;

    /**
     * When location services are off, shows a non-cancelable dialog; confirming opens system
     * settings with request code 20066, and onActivityResult calls this method again on return, so
     * the check repeats.
     */
    private void checkLocationEnabled() {
        if (!LocationUtils.isLocationEnabled(this)) {
            (dialog = dialogBuilder.setTitle(null).setMessage("GPS位置信息信息未开启，是否前往设置开启GPS位置信息").setCancelButton(null, v -> dismissGpsDialog(v))
                    .setCancelable(false)
                    .setConfirmButton(null, v -> openLocationSettings(v))
                    .createDialog(false, null))
                    .show();
        } else {
            // mapView is set to null in onDestroy, so a recheck arriving after teardown skips map
            // setup.
            if (mapView != null) {
                setupMyLocation();
            }
        }
    }

    private void readIntentExtras() {
        type = getIntent().getIntExtra("type", -1);
        date = getIntent().getStringExtra("date");
        studentId = getIntent().getStringExtra("studentId");
        terminalId = getIntent().getStringExtra("terminalId");
        state = getIntent().getIntExtra("state", -1);

        // Any supplied type other than -1 hides ll_student_pop and makes aciv_date INVISIBLE
        // (which keeps its layout space) and swaps the record label text.
        if (type != -1) {
            ll_student_pop.setVisibility(View.GONE);
            aciv_date.setVisibility(View.INVISIBLE);
            name_record.setText(R.string.parent_record_warn);
        }
        // A missing "date" extra leaves date null, which TextView shows as empty text.
        tv_date.setText(date);
    }

    private void dismissGpsDialog(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void openLocationSettings(View v) {
        // The dialog is dismissed only after the settings screen launches; an exception from the
        // launch is caught and ignored, leaving the dialog open.
        try {
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 20066);
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs on every location update, but only the first one pans; changeLatLng moves the target
     * without touching the zoom set in setupMyLocation.
     */
    private void moveCameraTo(Location loc) {
        if (firstLocate) {
            LatLng newLoc = new LatLng(loc.getLatitude(), loc.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(newLoc));
            firstLocate = false;
        }
    }

    private void setupMyLocation() {
        // Zooms to level 16 first; the location style, the built-in location button and the
        // location layer follow, and each update is then routed to moveCameraTo.
        aMap.animateCamera(CameraUpdateFactory.zoomTo(16));
        MyLocationStyle locStyle = new MyLocationStyle();
        locStyle.myLocationType(5);
        aMap.setMyLocationStyle(locStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMyLocationChangeListener(loc -> moveCameraTo(loc));
    }

    @Override
    public AMap getAMap() {
        return aMap;
    }

    /**
     * On grant, calls DateUtils2.requestPermissions and then presenter.startTracking with the
     * extras. On denial, shows a two-button dialog: the first button opens this app's system
     * details page, the second only dismisses. Request code 20065 in onActivityResult re-runs this
     * method.
     */
    public void requestLocationPermission() {
        PermissionResultCallback callback = new PermissionResultCallback() {

            @Override
            public void onGranted() {
                DateUtils2.requestPermissions();
                presenter.startTracking(type, date, studentId, terminalId, state);
            }

            @Override
            public void onDenied() {
                showTwoButtonDialog(getResources().getString(R.string.permission_refuse_tip), "设置", "取消",
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                dismissDialog();
                                PermissionUtils.launchAppDetailsSettings();
                            }
                        }, v -> dismissDialogOnClick(v));
            }

            private void dismissDialogOnClick(View view) {
                dismissDialog();
            }
        };
        PermissionUtil.checkPermission(this,
                AppConfig.LOCATION_PERMISSION,
                callback, getResources().getString(R.string.permission_location_tip));
    }

    @Override
    protected SchoolBusMapPresenter createPresenter() {
        return new SchoolBusMapPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_source;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 20066 is the code used by openLocationSettings, so the location check is repeated; other
        // codes only reach the base class.
        switch (requestCode) {
            case 20066:
                checkLocationEnabled();
                break;
            case 20065:
                requestLocationPermission();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public TextView getTextView() {
        return tv_no;
    }

    @Override
    public RelativeLayout getRelativeLayout2() {
        return mScrollLayout;
    }

    @Override
    public RelativeLayout getRelativeLayout() {
        return rl_head;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * MapView needs each activity lifecycle call forwarded to it: create, resume, pause, save
     * state and destroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed and mapView cleared before polling stops and the base class tears
        // down; the null lets checkLocationEnabled skip setup afterwards.
        mapView.onDestroy();
        mapView = null;
        presenter.stopPolling();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Tags crash reports raised on this screen with a fixed scene tag.
        CrashReport.setUserSceneTag(this, 160922);
    }

    @Override
    public void initData() {
        // The map is fetched, and the location check run, only while aMap is unset; title, extras
        // and permission run on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            checkLocationEnabled();
        }
        setToolbarTitle(getResources().getString(R.string.my_track));
        readIntentExtras();
        requestLocationPermission();
    }

    @Override
    public void initView() {
        super.initView();
        presenter.initBottomSheet();
    }
}
