/*
 * Presenter for picking terminals of the class whose id is stored under classId in SPUtils.
 * loadDevices fetches the list, and handleDeviceResponse builds a fresh adapter, wires item clicks
 * to onDeviceClick and reapplies any selection handed in earlier through setSelectedDevices. That
 * selection only shows if setSelectedDevices is called before the reply arrives. Selection state
 * lives on each DeviceBean and is changed through the adapter. getSelectedDevices and selectAll
 * read and drive that state, and both need a reply to have created the adapter.
 */
package com.syderio.teacher.presenter;

import android.annotation.SuppressLint;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.DeviceBean;
import com.syderio.teacher.model.response.GetClassTerminalResponse;
import com.syderio.teacher.mvp.view.CampusDeviceSelectView;
import com.syderio.teacher.ui.adapter.CampusDeviceSelectRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

public class CampusDeviceSelectPresenter extends BasePresenter2<CampusDeviceSelectView> {
    /**
     * Replaced wholesale by each successful reply; onDeviceClick indexes into it by adapter
     * position.
     */
    private ArrayList<DeviceBean> devices;
    private CampusDeviceSelectRecycleViewAdapter deviceAdapter;

    /**
     * Devices chosen earlier, matched against a newly arrived list by SerialNumber.
     */
    private ArrayList<DeviceBean> selectedDevices;

    public CampusDeviceSelectPresenter(BaseActivity activity) {
        super(activity);
    }

    // Only online devices can be toggled
    private void onDeviceClick(View v) {
        // Maps the clicked view back to its adapter position, which indexes devices because the
        // adapter was built from that same list.
        int pos = getView().getRecyclerView().getChildAdapterPosition(v);
        if (devices.get(pos).OnLine == 1) {
            deviceAdapter.setDeviceSelected(devices.get(pos), !devices.get(pos).selected);
        }
    }

    private void handleDeviceResponse(GetClassTerminalResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        if (code == 200) {
            if (response.data != null) {
                devices = response.data;
                deviceAdapter = new CampusDeviceSelectRecycleViewAdapter(devices);
                deviceAdapter.setClickListener(view -> onDeviceClick(view));

                // Restore the previous selection
                if (selectedDevices != null && selectedDevices.size() > 0) {
                    for (DeviceBean device : devices) {
                        // Every device is cleared first, so only serial-number matches end up
                        // selected. A matched device that is offline is set to false, so a saved
                        // device with OnLine 0 stays unselected.
                        device.selected = false;
                        for (DeviceBean d1 : selectedDevices) {
                            if (device.SerialNumber != null && device.SerialNumber.equals(d1.SerialNumber))
                                deviceAdapter.setDeviceSelected(device, device.OnLine == 1 ? true : false);
                        }
                    }
                }


                getView().getRecyclerView().setAdapter(deviceAdapter);
            }
        } else {
            int code1 = response.code;
            String msg = response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(code1, msg != null ? msg : ResourceUtils.getString(R.string.empty_error)));
        }
    }

    private void cancelDeviceRequest(LoadingDialog dialog) {
        // Unsubscribes the subscription field inherited from BasePresenter2, which loadDevices
        // assigned.
        subscription.unsubscribe();
    }

    public void loadDevices() {
        subscription = TeacherApi.getInstance().getClassTerminal(SPUtils.getInstance().getString("classId"), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleDeviceResponse(response),
                        throwable -> handleException(throwable)
                );
        // The dialog is shown after subscribing, so the subscription field is already set by the
        // time its cancel listener can fire.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_tip), dialog -> cancelDeviceRequest(dialog));
    }

    public ArrayList<DeviceBean> getSelectedDevices() {
        return deviceAdapter.getSelectedDevices();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void selectAll(boolean b) {
        if (b) {
            deviceAdapter.selectAllDevices();
        } else {
            deviceAdapter.deselectAllDevices();
        }
        // A full refresh redraws every row, since the adapter has just changed all selection flags
        // at once.
        deviceAdapter.notifyDataSetChanged();
    }

    public void setSelectedDevices(ArrayList<DeviceBean> selectedDevices) {
        this.selectedDevices = selectedDevices;
    }
}
