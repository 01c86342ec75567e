/*
 * Fetches the terminal devices of the class whose id is stored in SPUtils under "classId" and
 * lists them. Tapping a device opens CampusDeviceDetailMainActivity. loadDevices starts the
 * request and can show a cancellable loading dialog. handleDeviceList runs on the main thread,
 * stops the refresh and replaces the adapter. updateDeviceConfig later rewrites one device's
 * config in the adapter's own data and rebinds only that row.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.DeviceBean;
import com.syderio.teacher.model.bean.DeviceConfig;
import com.syderio.teacher.model.response.GetClassTerminalResponse;
import com.syderio.teacher.view.RecyclerWithRefreshViews;
import com.syderio.teacher.ui.activity.CampusDeviceDetailMainActivity;
import com.syderio.teacher.ui.adapter.CampusDeviceListRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CampusDevicePresenter extends BasePresenter2<RecyclerWithRefreshViews> {

    /**
     * Null until a load returns data; each successful load replaces it with a new adapter.
     */
    private CampusDeviceListRecycleViewAdapter deviceAdapter;

    public CampusDevicePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * The device is read by position from the response list captured when the listener was set,
     * and sent as the Serializable extra "data".
     */
    private void openDeviceDetail(GetClassTerminalResponse deviceResponse, BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, CampusDeviceDetailMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", deviceResponse.data.get(position));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void handleDeviceList(GetClassTerminalResponse getClassNotificationResponse) {
        int code = getClassNotificationResponse.code;
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        // Refresh is ended before the code check, so it stops on errors as well.
        getView().getLoadMoreFooter().finishRefresh();
        if (code == 200) {
            // Null data leaves whatever adapter was set before on screen.
            if (getClassNotificationResponse.data != null) {
                deviceAdapter = new CampusDeviceListRecycleViewAdapter(getClassNotificationResponse.data);
                getView().getRecyclerView().setAdapter(deviceAdapter);
                deviceAdapter.setOnItemClickListener((adapter, view, position) -> openDeviceDetail(getClassNotificationResponse, adapter, view, position));
            }
        } else {
            String msg = getClassNotificationResponse.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(getClassNotificationResponse.code, msg != null ? msg : ResourceUtils.getString(R.string.common_request_error)));
        }
    }

    // 取消网络请求
    private void cancelRequest(LoadingDialog dialog) {
        // Unsubscribes the inherited subscription field, which holds the latest loadDevices
        // request.
        subscription.unsubscribe();
    }

    public void loadDevices(boolean showLoading) {
        String classId = SPUtils.getInstance().getString("classId");
        // The second argument is fixed at 1. Request failures go straight to the inherited
        // handleException.
        subscription = TeacherApi.getInstance().getClassTerminal(classId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleDeviceList(response)
                        , this::handleException);
        if (showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.common_request_waiting), dialog -> cancelRequest(dialog));
        }
    }

    /**
     * Positions at or past the data size are ignored. Volume and speed are stored as JSON text in
     * bean.Config. With Gson's default settings null fields are left out, so a null speed produces
     * no speed entry. Only that row is rebound.
     */
    public void updateDeviceConfig(int position, Integer volume, Integer speed) {
        if (deviceAdapter != null && deviceAdapter.getData().size() > position) {
            DeviceBean bean = (DeviceBean) deviceAdapter.getData().get(position);
            DeviceConfig config = new DeviceConfig();
            config.Volume = volume;
            config.Speed = speed;
            Gson parser = new Gson();
            bean.Config = parser.toJson(config);
            deviceAdapter.getData().set(position, bean);
            deviceAdapter.notifyItemChanged(position);
        }
    }
}
