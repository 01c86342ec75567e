/*
 * Saves the volume and speed of one voice terminal, found by id, and reports the change to the
 * rest of the app. saveVolSpeed sends the request and shows a loading dialog whose listener
 * cancels it. On the main thread, onSaveResponse posts a MessageEventUpdateVolSpeed built from the
 * values this request sent when the server replies 200 with data true. It then shows a success
 * alert that closes the activity, or a failure message when data is false.
 */
package com.syderio.teacher.presenter;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageEventUpdateVolSpeed;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

public class SaveVolSpeedPresenter extends BasePresenter2 {

    public SaveVolSpeedPresenter(BaseActivity activity) {
        super(activity);
    }


    private void onSaveResponse(int pos, int vol, int speed, String id, CustomResponse response) {

        int code = response.code;
        // The view check comes before dismissTipDialog, so with no view the method returns at
        // once.
        if (getView() == null)
            return;
        activity.dismissTipDialog();
        if (code == 200) {
            // The event goes out on a 200 reply only when data is true, and carries the
            // values this request sent.
            if (response.data)
                EventBus.getDefault().post(new MessageEventUpdateVolSpeed(pos, vol, speed, id));
            if (!response.data) {
                activity.showLoadingDialog("保存失败");
            } else
                activity.showAlertDialog("保存成功", "确定", false, v -> activity.finish());
        } else
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code,
                    response.msg == null ? ResourceUtils.getString(R.string.common_network_data_no_response) : response.msg));

    }

    private void unsubscribeSaveRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * pos is not sent to the server; it only travels into the event posted on success.
     */
    public void saveVolSpeed(String id, int vol, int speed, int pos) {
        subscription = TeacherApi.getInstance().updateVoiceTerminalConfig(id, vol, speed)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onSaveResponse(pos, vol, speed, id, response), this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.common_network_data_loading), dialog -> unsubscribeSaveRequest(dialog));
    }
}
