/*
 * Shows Bluetooth devices in a collapsible, pull-to-refresh list and reacts to connection events.
 * initView checks that an adapter exists and then asks for the Bluetooth permissions. Only a grant
 * creates the receiver, wait dialog and connector that the callbacks use and onDestroy releases.
 * The connection callbacks close the wait dialog and cancel the 30-second timer when the dialog is
 * up, show a prompt, and ask DeviceManagerPresenter to reload the list with the current connector.
 */
package com.syderio.teacher.ui.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.PermissionUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.presenter.DeviceManagerPresenter;
import com.syderio.teacher.view.RefreshTitleHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.CameraPermissionUtils;
import com.syderio.teacher.util.bluetooth.BtReceiver;
import com.syderio.teacher.util.bluetooth.BluetoothConnector;
import com.syderio.teacher.widget.RefreshRecyclerView;
import com.syderio.teacher.widget.WaitDialog;
import com.luck.picture.lib.permissions.PermissionResultCallback;
import com.luck.picture.lib.permissions.PermissionUtil;

public class DeviceManagerMainActivity extends BaseActivity<RefreshTitleHolder, DeviceManagerPresenter>
        implements RefreshTitleHolder,
        BluetoothConnector.ConnectCallback,
        BtReceiver.ReceiverCallback {


    private BtReceiver receiver;

    private WaitDialog.WaitDialogBuilder waitDialogBuilder;

    private WaitDialog waitDialog;

    /**
     * True while the device list is visible; toggleList flips it.
     */
    private boolean expanded = true;


    /**
     * Hides or shows the list and swaps the arrow drawable to match the new state.
     */
    private void toggleList(View view) {
        if(expanded) {
            expanded = false;
            swipe_refresh.setVisibility(View.GONE);
            iv_arrow.setBackgroundResource(R.drawable.icon_arrow_up);
        }else {
            expanded = true;
            swipe_refresh.setVisibility(View.VISIBLE);
            iv_arrow.setBackgroundResource(R.drawable.icon_arrow_down);
        }
    }

    private void onRefresh() {
        // connector is null until the permissions are granted, so refreshing before then passes
        // null to the presenter.
        presenter.refreshDevices(connector);
    }
    /**
     * A one-shot timer of 30 s that ticks every second. onTick does nothing, so only onFinish
     * matters; the connection callbacks cancel it.
     */
    private CountDownTimer connectTimer = new CountDownTimer(30000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            onConnectTimeout();
        }
    };

    @BindView(R.id.ll)
    LinearLayout ll;

    @BindView(R.id.iv_arrow)
    AppCompatImageView iv_arrow;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;

    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;

    @BindView(R.id.tv_title_bluetooth)
    TextView tv_title_bluetooth;


    @Override
    protected DeviceManagerPresenter createPresenter() {
        return new DeviceManagerPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_manager_main;
    }


    @Override
    public void initData() {

    }

    @Override
    public void onConnectStateChanged(int state, Object msg, int type) {
        // waitDialog exists only after onGranted has run, so this callback relies on the
        // permissions having been granted first.
        if(waitDialog.isShowing()) {
            waitDialog.dismiss();
            connectTimer.cancel();
        }
        // State 2 shows a failure prompt. State 0 replaces the connector with a new one and
        // reloads, state 1 shows success and reloads, and any other value only reloads.
        if(state == 2) {
            showLoadingDialog("连接失败，请确认设备位置");
        }else if(state == 0) {
            connector = new BluetoothConnector(this);
            presenter.loadDevices(false, connector);
        }else if(state == 1){
            showSuccessTip("连接成功");
            presenter.loadDevices(false, connector);
        }else {
            presenter.loadDevices(false, connector);
        }
    }

    public void onConnectionChanged(BluetoothDevice device, int status) {
        // The presenter updates this device before the list reloads. Status 1 and 0 each show a
        // tip, and any other status shows none.
        presenter.updateDevice(device);
        if(waitDialog.isShowing()) {
            connectTimer.cancel();
            waitDialog.dismiss();
        }
        if(status == 1) {
            showSuccessTip("连接成功");
        } else if(status == 0) {
            showSuccessTip("设备断开连接");
        }
        presenter.loadDevices(false, connector);
    }

    @Override
    public void onDeviceSelected(BluetoothDevice device) {

    }

    /**
     * Called when connectTimer finishes: it closes the wait dialog if it is showing and shows a
     * retry prompt.
     */
    public void onConnectTimeout() {
        if(waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        showLoadingDialog("连接失败，请重试");
    }

    public void checkBluetoothPermission() {
        // Requests AppConfig.BLUETOOTH_PERMISSIONS and shows the bluetooth tip string as the
        // rationale.
        PermissionUtil.checkPermission(this, AppConfig.BLUETOOTH_PERMISSIONS, new PermissionResultCallback() {
            @Override
            public void onGranted() {
                CameraPermissionUtils.prepare();
                // Turning the adapter on requires BLUETOOTH_CONNECT. Without it, this returns
                // before the receiver, dialog and connector are created, so they stay null.
                if(!bluetoothAdapter.isEnabled()) {
                    if (ContextCompat.checkSelfPermission(DeviceManagerMainActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    bluetoothAdapter.enable();
                }
               // The receiver gets this activity both as its context and as its callback.
               receiver = new BtReceiver(DeviceManagerMainActivity.this, DeviceManagerMainActivity.this);
               waitDialogBuilder = new WaitDialog.WaitDialogBuilder(DeviceManagerMainActivity.this);
               waitDialog = waitDialogBuilder.create();
               connector = new BluetoothConnector(DeviceManagerMainActivity.this);
            }

            @Override
            public void onDenied() {
                // On denial, a dialog offers a Settings button that opens the app's details page,
                // or a cancel button that only closes it.
                showTwoButtonDialog(getResources().getString(R.string.permission_bluetooth_denied), "设置", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                        PermissionUtils.launchAppDetailsSettings();
                    }
                }, v -> dismissDialog());
            }
        }, getResources().getString(R.string.permission_bluetooth_tip));
    }

    private BluetoothConnector connector;
    /**
     * Set in initView. It is null on hardware without Bluetooth, and then no permission check
     * runs.
     */
    BluetoothAdapter bluetoothAdapter;

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.device_manager));
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter == null) {
            showLoadingDialog("本机没有找到蓝牙硬件或驱动！");
        }else {
            checkBluetoothPermission();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both objects exist only after a permission grant, hence the null checks before they are
        // released.
        if(receiver != null) {
            unregisterReceiver(receiver);
        }
        if(connector != null) {
            connector.release();
        }
    }

    @Override
    public void afterInitView() {
        ll.setOnClickListener(this::toggleList);
        // The refresh spinner colour and the pull-to-refresh handler are set once the views are
        // bound.
        swipe_refresh.setColorSchemeColors(Color.BLUE);
        swipe_refresh.setOnRefreshListener(this::onRefresh);
    }

    /**
     * These RefreshTitleHolder getters expose the bound views; the presenter is constructed with
     * this activity as its holder.
     */
    @Override
    public RefreshRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipe_refresh;
    }

    @Override
    public TextView getTitleView() {
        return tv_title_bluetooth;
    }
}
