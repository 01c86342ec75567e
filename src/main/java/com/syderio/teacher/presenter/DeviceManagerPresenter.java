/*
 * Lists the class's audio terminals in a two-column grid. loadDevices fetches the terminals for
 * the class id stored in SPUtils under "classId" on an io thread, with an optional cancellable
 * loading dialog. handleDevicesResponse stops the refresh spinner and, when the code is 200 and
 * data is present, installs a new adapter that also receives the BluetoothConnector, then shows
 * the count in the title. updateDevice passes a found Bluetooth device to that adapter, so it
 * needs a successful load first.
 */
package com.syderio.teacher.presenter;

import android.bluetooth.BluetoothDevice;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.response.GetClassTerminalResponse;
import com.syderio.teacher.view.RefreshTitleHolder;
import com.syderio.teacher.ui.adapter.DeviceManagerRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.bluetooth.BluetoothConnector;
import com.syderio.teacher.widget.dialog.LoadingDialog;

public class DeviceManagerPresenter extends BasePresenter2<RefreshTitleHolder> {

    /**
     * One two-column layout manager is created in the constructor and set again on every
     * successful load.
     */
    private GridLayoutManager gridLayoutManager;
    private DeviceManagerRecycleAdapter deviceAdapter;

    public DeviceManagerPresenter(BaseActivity activity) {
        super(activity);
        gridLayoutManager = new GridLayoutManager(activity, 2);
    }

    // 设备列表回调
    private void handleDevicesResponse(BluetoothConnector bluetooth, GetClassTerminalResponse response) {
        int statusCode = response.code;
        activity.dismissTipDialog();

        if (getView() == null) {
            return;
        }

        // The spinner is stopped for both success and error codes, but only when the view still
        // exists.
        getView().getRefreshLayout().setRefreshing(false);

        if (statusCode == 200) {
            if (response.data != null) {
                getView().getRecyclerView().setLayoutManager(gridLayoutManager);
                // A new adapter is built on each load, so devices added through updateDevice go to
                // the current one.
                deviceAdapter = new DeviceManagerRecycleAdapter(activity, response.data, bluetooth);
                getView().getRecyclerView().setAdapter(deviceAdapter);

                // Three devices give the title "音响设备(3个)".
                getView().getTitleView().setText("音响设备(" + response.data.size() + "个)");
            }

        } else {
            handleError(statusCode, ErrorMessageUtil.getMessage(response.code,
                    response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }

    // 取消请求回调
    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    ///
    /// 公有方法
    ///

    public void updateDevice(BluetoothDevice device) {
        // deviceAdapter is assigned only in handleDevicesResponse, so this must follow a
        // successful load.
        deviceAdapter.addDevice(device);
    }

    // 加载设备列表
    public void loadDevices(boolean showTip, BluetoothConnector bluetooth) {
        subscription = TeacherApi.getInstance()
                .getClassTerminal(SPUtils.getInstance().getString("classId"), 1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleDevicesResponse(bluetooth, response),
                        this::handleException);

        if (showTip) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                this::cancelRequest);
        }
    }

    // 刷新设备列表
    public void refreshDevices(BluetoothConnector bluetooth) {
        // Reloads without the loading dialog; handleDevicesResponse stops the refresh layout's
        // spinner.
        loadDevices(false, bluetooth);
    }
}
