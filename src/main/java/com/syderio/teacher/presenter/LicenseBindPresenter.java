/*
 * Submits a set of license keys for a person. When the server confirms, it returns to the caller
 * with result code -1 (RESULT_OK), the position, groudId as parentId, and the first key.
 * bindLicenseKeys picks the request by type and shows a cancellable loading dialog. The two
 * response handlers then apply the same rules to the result.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class LicenseBindPresenter extends BasePresenter2 {
    public LicenseBindPresenter(BaseActivity activity) {
        super(activity);
    }

    public void bindLicenseKeys(
            ArrayList<String> licenseKeys,
            int pos,
            int type,
            String personId,
            String groudId) {
        // Type 1 sends the keys as one multipart form field named licenseKeys that holds their
        // JSON array, for example ["A","B"], along with the school id, groudId and personId. A
        // type other than 1 or 2 sends nothing and shows no dialog.
        if (type == 1) {
            List<MultipartBody.Part> imageMultipartBodies = new ArrayList<>();
            imageMultipartBodies.add(MultipartBody.Part.createFormData("licenseKeys", new Gson()
                .toJson(licenseKeys)));
            subscription
                    = TeacherApi.getInstance()
                    .supplementLicenses(
                            SPUtils.getInstance().getString("schoolId"),
                            groudId,
                            personId,
                            imageMultipartBodies)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            (response) -> this.onBindLicenseResponse(pos, groudId, licenseKeys, response),
                            this::handleException
                    );
            activity
                    .showLoadingDialogWithListener(ResourceUtils.getString(R.string.tip_loading_data), this::cancelBind);
        } else if (type == 2) {
            // Type 2 sends the list as is, with the saved school id and groudId.
            subscription
                    = TeacherApi.getInstance()
                    .supplementPersonLicenses(SPUtils.getInstance().getString("schoolId"), groudId, licenseKeys)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            (response) -> this.onBindSecondResponse(pos, groudId, licenseKeys, response),
                            this::handleException
                    );
            activity
                    .showLoadingDialogWithListener(
                            ResourceUtils.getString(R.string.tip_loading_data),
                            this::cancelBindSecond
                    );
        }
    }

    /**
     * Success needs both code 200 and data true: a success tip is shown, the result intent is set,
     * and the screen finishes. licenseKeys must be non-empty, because its first entry is returned;
     * for example, ["A","B"] returns "A".
     */
    private void onBindLicenseResponse(
            int pos,
            String groudId,
            ArrayList licenseKeys,
            CustomResponse booleanObject) {
        int code = booleanObject.code;
        activity.dismissTipDialog();
        if (code == 200) {
            if (booleanObject.data) {
                activity.showSuccessTip("绑定成功");
                Intent intent = new Intent();
                intent.putExtra("pos", pos);
                intent.putExtra("parentId", groudId);
                intent.putExtra("licenseKey", (String) licenseKeys.get(0));
                activity.setResult(-1, intent);
                activity.finish();
            } else {
                // When data is false, the screen stays open and the loading dialog shows the
                // failure text followed by the server msg.
                activity.showLoadingDialog("绑定失败->" + booleanObject.msg);
            }
        } else {
            // Other codes go through handleError with the server msg, or with the generic
            // data-error string when msg is null.
            handleError(
                    code,
                    ErrorMessageUtil.getErrorMessage(
                            booleanObject.code,
                            (booleanObject.msg == null
                                    ? ResourceUtils.getString(R.string.error_data)
                                    : booleanObject.msg))
            );
        }
    }

    /**
     * Unsubscribes the stored subscription, which holds the type 1 request started above.
     */
    private void cancelBind(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Applies the same outcome rules as onBindLicenseResponse, for the type 2 request.
     */
    private void onBindSecondResponse(
            int pos,
            String groudId,
            ArrayList licenseKeys,
            CustomResponse booleanObject) {
        int code = booleanObject.code;
        activity.dismissTipDialog();
        if (code == 200) {
            if (booleanObject.data) {
                activity.showSuccessTip("绑定成功");
                Intent intent = new Intent();
                intent.putExtra("pos", pos);
                intent.putExtra("parentId", groudId);
                intent.putExtra("licenseKey", (String) licenseKeys.get(0));
                activity.setResult(-1, intent);
                activity.finish();
            } else {
                activity.showLoadingDialog("绑定失败->" + booleanObject.msg);
            }
        } else {
            handleError(
                    code,
                    ErrorMessageUtil.getErrorMessage(
                            booleanObject.code,
                            (booleanObject.msg == null
                                    ? ResourceUtils.getString(R.string.error_data)
                                    : booleanObject.msg))
            );
        }
    }

    private void cancelBindSecond(LoadingDialog dialog) {
        subscription.unsubscribe();
    }
}
