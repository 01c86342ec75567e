/*
 * Binds and unbinds a personal card number through TeacherApi, using the view's edit text and
 * button. checkCard asks the server whether unbinding would be final and shows a confirm dialog
 * worded by the answer; confirming calls unbindCard. A successful unbind empties and re-enables
 * the edit text and points the button at onSaveClick, which calls bindCard. Each request stores
 * its handle in the shared subscription field, and the loading dialog's cancel callback
 * unsubscribes it. A successful bind returns the position and card number to the calling activity
 * and finishes it.
 */
package com.syderio.teacher.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.view.EditButtonViews;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

public class CardBindPresenter extends BasePresenter2<EditButtonViews> {
    public CardBindPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * The card number is read from the edit text when the call is made, not passed in, and the
     * school id comes from the "schoolId" preference. pos is only echoed back in the result
     * intent.
     */
    public void bindCard(int pos, String userId, String reason) {
    subscription = TeacherApi.getInstance()
            .bindPersonLicense(getView().getEditText().getText().toString(), SPUtils.getInstance().getString("schoolId"),
                    userId, reason)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(customResponse -> handleBindResponse(pos, customResponse),this::handleException);
    activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::onCancelBind);
}

    public void checkCardBound(String cardNum) {
    subscription = TeacherApi.getInstance()
                .isRepealWhenUnbind(cardNum)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(customResponse -> handleCheckResponse(cardNum, customResponse),this::handleException);
    activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::onCancelCheck);
}
    public void checkCard(String cardNum) {
        checkCardBound(cardNum);
    }

    private void handleCheckResponse(String cardNum, CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        // Only code 200 leads to a confirm dialog. response.data picks the wording: true warns
        // that unbinding is permanent, false says the card can be bound again. Both confirm paths
        // call unbindCard the same way.
        if (code == 200) {
            if (response.data) {
                // 绑定已超过14天，解绑后卡号永久失效
                activity.showTwoButtonDialog("该卡号绑定已超过14天，解绑后将会永久失效不可再次绑定，确定是否解绑？", "确定解绑", "取消",
                        v -> onUnbindConfirm(cardNum, v), this::onUnbindCancel);
            } else {
                activity.showTwoButtonDialog("该卡号在解绑时间内，解绑后可再次绑定，确定是否解绑？", "确定解绑", "取消",
                        v -> onRebindConfirm(cardNum, v), this::onRebindCancel);
            }
        } else {
            int code1 = response.code;
            String msg = response.msg;
            // A null server msg is replaced by the default error string before ErrorMessageUtil
            // maps the code to a message.
            String message = ErrorMessageUtil.getErrorMessage(code1, msg == null? ResourceUtils.getString(R.string.error_message_default) : msg);
            handleError(code, message);
        }
    }
    private void onRebindCancel(View v) {
        activity.dismissDialog();
    }

    private void onRebindConfirm(String cardNum, View v) {
        activity.dismissDialog();
        unbindCard(cardNum);
    }

    private void onUnbindCancel(View v) {
        activity.dismissDialog();
    }

    private void onUnbindConfirm(String cardNum, View v) {
        activity.dismissDialog();
        unbindCard(cardNum);
    }


    private void onCancelUnbind(LoadingDialog loadingDialog) {
    subscription.unsubscribe();
}
    public void unbindCard(String cardNum) {
    subscription = TeacherApi.getInstance()
            .unbindPersonLicense(cardNum, SPUtils.getInstance().getString("schoolId"))
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(this::handleUnbindResponse,this::handleException);
    activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::onCancelUnbind);
}
    private void handleUnbindResponse(CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            activity.showSuccessTip("解绑成功");
            // After unbinding, the form switches to entry mode: enabled, empty, labelled save,
            // with clicks routed to onSaveClick.
            getView().getEditText().setEnabled(true);
            getView().getEditText().setText("");
            getView().getButton().setText("保存");
            getView().getButton().setOnClickListener(this::onSaveClick);
        } else {
            int code1 = response.code;
            String msg = response.msg;
            String message = ErrorMessageUtil.getErrorMessage(code1, msg == null? ResourceUtils.getString(R.string.error_message_default) : msg);
            handleError(code, message);
        }
    }
    private void onCancelBind(LoadingDialog loadingDialog) {
    subscription.unsubscribe();
}
    private void handleBindResponse(int pos, CustomResponse customResponse) {
        int code = customResponse.code;
        activity.dismissTipDialog();
        if (code == 200) {
            // Code 200 with data false still counts as a failed bind. The server msg is appended
            // to the text shown.
            if (customResponse.data) {
                activity.showSuccessTip("绑定成功");
                Intent intent = new Intent();
                // "pos" and "card" are the extras the calling activity receives with RESULT_OK.
                intent.putExtra("pos", pos);
                intent.putExtra("card", getView().getEditText().getText().toString());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                activity.showLoadingDialog("绑定失败->" + customResponse.msg);
            }
        } else {
            int code1 = customResponse.code;
            String msg = customResponse.msg;
            String message = ErrorMessageUtil.getErrorMessage(code1, msg == null? ResourceUtils.getString(R.string.error_message_default) : msg);
            handleError(code, message);
        }
    }
    private void onCancelCheck(LoadingDialog loadingDialog) {
    subscription.unsubscribe();
}

    private void onSaveClick(View view) {
        String card = getView().getEditText().getText().toString();
        // Empty input shows a prompt and sends no request.
        if (StringUtils.isEmpty(card)) {
            activity.showLoadingDialog("请输入卡号");
            return;
        }
        // A rebind after an unbind always uses position 0, the stored "userId" preference and an
        // empty reason.
        bindCard(0, SPUtils.getInstance().getString("userId") ,"");
    }

}
