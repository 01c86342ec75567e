/*
 * Screen for one device passed in the intent under "data". It shows the device's name and serial
 * number, connects over Bluetooth through CampusDeviceDetailPresenter, and opens
 * CampusDeviceSetWifiMainActivity to collect Wi-Fi settings. The result of that screen, a
 * BlufiConfigureParams under "configure_param", goes to presenter.configure only while the
 * presenter reports a connection. On Android 12 and later, connecting first requires the
 * permissions in AppConfig.BLUETOOTH_PERMISSIONS. The toolbar subtitle asks for the device status,
 * and onDestroy disconnects, stops scanning and releases the presenter in that order.
 */
package com.syderio.teacher.ui.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import blufi.espressif.params.BlufiConfigureParams;

import butterknife.BindView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.mvp.presenter.CampusDeviceDetailPresenter;
import com.syderio.teacher.view.DialogActionViews;
import com.syderio.teacher.model.bean.DeviceBean;
import com.syderio.teacher.ui.base.BaseActivity;
import com.luck.picture.lib.permissions.PermissionResultCallback;
import com.luck.picture.lib.permissions.PermissionUtil;
import com.xuexiang.xui.widget.layout.XUIButton;

public class CampusDeviceDetailMainActivity extends
        BaseActivity<DialogActionViews, CampusDeviceDetailPresenter> implements DialogActionViews {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_status)
    TextView tv_status;

    @BindView(R.id.btn_connect)
    XUIButton btn_connect;
    @BindView(R.id.btn_set)
    XUIButton btn_set;

    /**
     * Registered in initView, because registerForActivityResult must be called before the activity
     * is started, not from inside a click.
     */
    private ActivityResultLauncher<Intent> wifiLauncher;
    private DeviceBean deviceBean;

    private ActivityResultLauncher<Intent> registerWifiResult() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onWifiResult(result));
    }

    /**
     * Only RESULT_OK is handled. Missing data or a lost connection ends the method without any
     * message.
     */
    private void onWifiResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data == null) {
                return;
            }
            if (!presenter.isConnected()) {
                return;
            }
            // If the extra is missing, the cast yields null and configure receives null.
            BlufiConfigureParams params = (BlufiConfigureParams) data.getSerializableExtra("configure_param");
            presenter.configure(params);
        }
    }

    private void onConnectClick(View v) {
        // Android 12 (API 31) and later need runtime Bluetooth permissions before connecting;
        // older versions connect at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestBluetoothPermission();
        } else {
            presenter.connect();
        }
    }

    private void onSetClick(View v) {
        wifiLauncher.launch(new Intent(CampusDeviceDetailMainActivity.this,
                CampusDeviceSetWifiMainActivity.class));
    }

    @Override
    protected CampusDeviceDetailPresenter createPresenter() {
        return new CampusDeviceDetailPresenter(this);
    }

    /**
     * On grant, turns Bluetooth on if it is off and then connects. On denial, offers the app
     * settings page. The last argument is the explanation text shown for the request.
     */
    public void requestBluetoothPermission() {
        PermissionUtil.checkPermission(this, AppConfig.BLUETOOTH_PERMISSIONS,
                new PermissionResultCallback() {
                    @Override
                    public void onGranted() {
                        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                        if (!btAdapter.isEnabled()) {
                            if (ContextCompat.checkSelfPermission(CampusDeviceDetailMainActivity.this,
                                    Manifest.permission.BLUETOOTH_CONNECT)
                                    != PackageManager.PERMISSION_GRANTED) {
                                // If Bluetooth is off and BLUETOOTH_CONNECT is not granted, the
                                // method returns here and never calls connect.
                                return;
                            }
                            btAdapter.enable();
                        }

                        presenter.connect();
                    }

                    @Override
                    public void onDenied() {
                        showTwoButtonDialog(getResources().getString(R.string.select_bluetooth_ble_permission_label),
                                "设置", "取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismissDialog();

                                        PermissionUtils.launchAppDetailsSettings();
                                    }
                                }, v -> onCancelClick(v));

                    }

                    private void onCancelClick(View v) {
                        dismissDialog();
                    }
                }, getResources().getString(R.string.connect_bluetooth_permision));
    }

    @Override
    public void afterInitView() {
        btn_connect.setOnClickListener(v -> onConnectClick(v));

        btn_set.setOnClickListener(v -> onSetClick(v));
    }

    @Override
    public void initView() {
        setToolbarTitle("设备配网");

        // With no intent extras, no device is set, but the launcher and subtitle below are still
        // set up.
        if (getIntent() != null && getIntent().getExtras() != null) {
            deviceBean = (DeviceBean) getIntent().getExtras().
                    getSerializable("data");

            if (deviceBean == null || StringUtils.isEmpty(deviceBean.SerialNumber)) {
                showLoadingDialog("设备异常，请检查设备");
                // This early return also skips the launcher registration and subtitle setup below.
                return;
            }

            tv_name.setText(deviceBean.TerminalName);
            tv_num.setText(deviceBean.SerialNumber);
            // The presenter gets both the serial number and the whole bean.
            presenter.setSerialNumber(deviceBean.SerialNumber);
            presenter.setDevice(deviceBean);
        }

        wifiLauncher = registerWifiResult();

        setToolbarSubTitle("查看状态");
        // Tapping the subtitle asks the presenter for the status, passing true.
        setToolbarSubTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.queryStatus(true);
            }
        });
    }

    @Override
    public TextView getTextView() {
        return tv_status;
    }

    /**
     * Disconnect, stop scanning and release run before super.onDestroy, in that order.
     */
    @Override
    protected void onDestroy() {
        presenter.disconnect();
        presenter.stopScan();
        presenter.release();

        super.onDestroy();
    }

    @Override
    public void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_detail;
    }

    /**
     * The presenter sees the connect button as the confirm button and the Wi-Fi button as the
     * cancel button.
     */
    @Override
    public XUIButton getConfirmButton() {
        return btn_connect;
    }

    @Override
    public XUIButton getCancelButton() {
        return btn_set;
    }
}
