/*
 * Runs a notice-publishing screen. loadCustomConfig fetches a default cover image. On success it
 * chains into loadApprovers and then loadTypes, so the three requests run one after another and
 * each overwrites the shared subscription field. The approval type arrives last and is stored in
 * approveType, which decides whether an approver is required and whether one is sent.
 * openNoticeDetail validates the form and passes every field to a detail screen. submitNotice
 * posts the notice through addNoticeV3 and reports the outcome with an alert dialog and a
 * MessageEvent on the default EventBus.
 */
package com.syderio.teacher.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.download.MediaPathUtil;
import com.syderio.teacher.model.bean.CustomKeyValue;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.CustomResponse2;
import com.syderio.teacher.model.response.CustomResponse3;
import com.syderio.teacher.model.response.GetPrinciplesResponse;
import com.syderio.teacher.view.EditFieldViews;
import com.syderio.teacher.ui.activity.AddMessageActivity;
import com.syderio.teacher.ui.activity.ClassNoticeListMainActivity;
import com.syderio.teacher.ui.activity.NoticeDetailMainActivity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoticePublishPresenter extends BasePresenter2<EditFieldViews> {
    /**
     * Stays -1 until onApproveTypeResult stores the server value. Only 1 makes an approver
     * mandatory in validateInput and makes submitNotice send approverId. 0 also hides the view's
     * linear layout.
     */
    private int approveType = -1;

    /**
     * Approver entries from getPrinciples. This is null until onApproversResult succeeds, so
     * getKeyValues can return null before then.
     */
    private ArrayList<CustomKeyValue> keyValues;

    public NoticePublishPresenter(BaseActivity activity) {

        super(activity);
    }

    /**
     * Every request in this class assigns the same subscription field, so cancelling any loading
     * dialog unsubscribes whichever request was started last.
     */
    private void cancelApproversRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * First link of the load chain. The cast requires the presenter's activity to be an
     * AddMessageActivity. No dialog is dismissed here or in onApproversResult, and false
     * suppresses a second loading dialog. The first dismissTipDialog call along the chain is in
     * onApproveTypeResult.
     */
    private void onAddMessageResult(CustomResponse2 response) {
        int code = response.code;
        if (code == 200) {
            ((AddMessageActivity) activity).setPosterImage(response.data);
            loadApprovers(false);
        } else {
            // When the server sends no msg, the request_failed string resource is passed to
            // ErrorMessageUtil instead.
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }

    private void cancelSubmitRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void cancelPublishRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Runs when the success alert's button is pressed. A plain publish opens the class notice
     * list. A sendNotice publish returns RESULT_OK to the caller. The activity finishes in both
     * cases.
     */
    private void onSuccessDismiss(boolean sendNotice, View view) {
        activity.dismissDialog();
        if (!sendNotice) {
            activity.launchActivity(ClassNoticeListMainActivity.class);
        } else {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }

    /**
     * Result handler for the local-cover branch of submitNotice. MessageEvent(20004) is posted
     * before the alert is shown, so subscribers hear of the success even if the user never presses
     * the button.
     */
    private void onPublishResult(boolean sendNotice, CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            EventBus.getDefault().post(new MessageEvent(20004));
            activity.showAlertDialog("发布成功", "确定", false, view -> onSuccessDismiss(sendNotice, view));
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }

    /**
     * Same as onSuccessDismiss, except the sendNotice case also posts MessageEvent(20027) before
     * setting RESULT_OK.
     */
    private void onSuccessDismissWithResult(boolean sendNotice, View view) {
        activity.dismissDialog();
        if (!sendNotice) {
            activity.launchActivity(ClassNoticeListMainActivity.class);
        } else {
            EventBus.getDefault().post(new MessageEvent(20027));
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }

    /**
     * Result handler for the remote-cover branch of submitNotice. It differs from onPublishResult
     * only in routing the button press to onSuccessDismissWithResult.
     */
    private void onPublishWithResultResult(boolean sendNotice, CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            EventBus.getDefault().post(new MessageEvent(20004));
            activity.showAlertDialog("发布成功", "确定", false, view -> onSuccessDismissWithResult(sendNotice, view));
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }

    /**
     * Returns true when the input is invalid. Checks run in a fixed order and stop at the first
     * failure, which is reported through showLoadingDialog: title (EditText2), content
     * (EditText3), cover, approver (only when approveType is 1), then the -1 sentinel.
     * openNoticeDetail passes its timeType into the confirmTag parameter, so there the sentinel
     * check applies to timeType.
     */
    private boolean validateInput(String posterPath, String approverId, int confirmTag) {
        if (StringUtils.isEmpty(getView().getEditText2().getText().toString())) {
            activity.showLoadingDialog("请填写通知标题");
            return true;
        }
        if (StringUtils.isEmpty(getView().getEditText3().getText().toString())) {
            activity.showLoadingDialog("请填写通知内容");
            return true;
        }
        if (StringUtils.isEmpty(posterPath)) {
            activity.showLoadingDialog("请选择封面");
            return true;
        }
        if (StringUtils.isEmpty(approverId) && approveType == 1) {
            activity.showLoadingDialog("请选择审批人员");
            return true;
        }
        if (confirmTag == -1) {
            activity.showLoadingDialog("请选择是否需要确认");
            return true;
        }
        return false;
    }

    /**
     * Final link of the load chain. The stored value is only read later by validateInput,
     * submitNotice and openNoticeDetail. Any value other than 0 leaves the layout as it was.
     */
    private void onApproveTypeResult(CustomResponse3 response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            approveType = response.data;
            if (approveType == 0) {
                getView().getLinearLayout().setVisibility(View.GONE);
            }
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }

    private void cancelTypeRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Keeps the approver list, then starts loadTypes without a dialog so the chain continues under
     * the dialog loadCustomConfig opened.
     */
    private void onApproversResult(GetPrinciplesResponse response) {
        int code = response.code;
        if (code == 200) {
            keyValues = response.data;
            loadTypes(false);
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }

    /**
     * Sends nothing to the server. If validation passes, every form value goes into a Bundle and
     * the detail screen starts for result with request code 1200. sendNotice is always true there,
     * so a successful publish ends in RESULT_OK rather than the list screen.
     */
    public void openNoticeDetail(List<LocalMedia> imagePathList, String posterPath, int confirmTag, int timeType, boolean isLocalFile, int customAuditId, String uri, String approverId, String approverName) {
        if (!validateInput(posterPath, approverId, timeType)) {
            Intent intent = new Intent(activity, NoticeDetailMainActivity.class);
            Bundle bundle = new Bundle();
            // Casting the List to Serializable throws ClassCastException unless its runtime class
            // is serializable, as ArrayList is.
            bundle.putSerializable("photos", imagePathList != null ? (Serializable) imagePathList : null);
            bundle.putString("title", getView().getEditText2().getText().toString());
            bundle.putString("content", getView().getEditText3().getText().toString());
            bundle.putString("posterImg", posterPath);
            bundle.putBoolean("local_file", isLocalFile);
            bundle.putString("approveUserId", approverId);
            bundle.putString("approveUserName", approverName);
            // Sends -1 if the approval type has not loaded yet.
            bundle.putInt("approveType", approveType);
            bundle.putInt("type", confirmTag);
            bundle.putInt("type2", timeType);
            bundle.putInt("conType", customAuditId);
            bundle.putString("uri", uri);
            bundle.putBoolean("sendNotice",true);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 1200);
        }
    }

    /**
     * Does no validation of its own. The cover is either uploaded as a local file or sent as a
     * path, depending on isLocalFile.
     */
    public void submitNotice(List<LocalMedia> imagePathList, String posterPath, int confirmTag, int timeType, boolean isLocalFile, int customAuditId, boolean sendNotice, String approverId) {

        // The local cover becomes a LocalMedia whose path, real path and compress path are all
        // posterPath. It is added to the caller's list itself, not to a copy.
        if (isLocalFile) {
            LocalMedia media = new LocalMedia();
            media.setPath(posterPath);
            media.setRealPath(posterPath);
            media.setCompressPath(posterPath);
            List<LocalMedia> realImagePathList = imagePathList;
            if (realImagePathList == null) {
                realImagePathList = new ArrayList<>();
            }
            realImagePathList.add(media);
            // In this branch the cover path argument is empty and the cover travels inside the
            // file list. The flag is true and the file-name argument is empty. classId comes from
            // SPUtils storage.
            subscription = TeacherApi.getInstance().addNoticeV3(customAuditId, getView().getEditText2().getText().toString(), confirmTag, timeType, getView().getEditText().getText().toString(), SPUtils.getInstance().getString("classId"), "", approveType == 1 ? approverId : "", getView().getEditText3().getText().toString(), realImagePathList, true,"")
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> onPublishResult(sendNotice, response), error -> handleException(error));
        } else {
            // imagePathList must be non-null here because size() is called on it. Paths containing
            // /UploadFiles/ are joined with commas, other non-empty paths are uploaded, and empty
            // paths are dropped. Example: ["x/UploadFiles/1.jpg", "/sdcard/2.jpg",
            // "y/UploadFiles/3.jpg"] gives fileNames "x/UploadFiles/1.jpg,y/UploadFiles/3.jpg" and
            // newFiles holding only the second item.
            List<LocalMedia> newFiles = new ArrayList<>();
            StringBuilder fileNames = new StringBuilder();
            for (int i = 0; i < imagePathList.size(); i++) {
                if (!StringUtils.isEmpty(MediaPathUtil.getPath(imagePathList.get(i)))  && MediaPathUtil.getPath(imagePathList.get(i)).contains("/UploadFiles/")) {
                    if (fileNames.length() == 0) {
                        fileNames.append(MediaPathUtil.getPath(imagePathList.get(i)));
                    } else {
                        fileNames.append(",").append(MediaPathUtil.getPath(imagePathList.get(i)));
                    }
                } else if (!StringUtils.isEmpty(MediaPathUtil.getPath(imagePathList.get(i)))) {
                    newFiles.add(imagePathList.get(i));
                }
            }
            // The cover goes as posterPath, only the new files are uploaded, the flag is false,
            // and the existing server paths go as the comma string.
            subscription = TeacherApi.getInstance().addNoticeV3(customAuditId, getView().getEditText2().getText().toString(), confirmTag, timeType, getView().getEditText().getText().toString(), SPUtils.getInstance().getString("classId"), posterPath, approveType == 1 ? approverId : "", getView().getEditText3().getText().toString(), newFiles, false,fileNames.toString())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> onPublishWithResultResult(sendNotice, response), error -> handleException(error));
        }
        // Shown after subscribing in either branch. Cancelling the dialog unsubscribes the publish
        // request.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> cancelPublishRequest(dialog));
    }

    /**
     * isLoading is true only when a caller wants this request's own cancellable dialog. The chain
     * passes false.
     */
    public void loadTypes(boolean isLoading) {
        subscription = TeacherApi.getInstance().getNoticeApprovalType()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onApproveTypeResult(response), error -> handleException(error));
        if (isLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> cancelTypeRequest(dialog));
        }
    }

    /**
     * Approvers are looked up by the schoolId held in SPUtils storage.
     */
    public void loadApprovers(boolean isLoading) {
        subscription = TeacherApi.getInstance().getPrinciples(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onApproversResult(response), error -> handleException(error));
        if (isLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> cancelApproversRequest(dialog));
        }
    }

    public int getApproveType() {
        return approveType;
    }

    /**
     * Replaces null Name and Value fields with empty strings in place on each call and returns the
     * same list, or null if none has loaded.
     */
    public ArrayList<CustomKeyValue> getKeyValues() {
        if (keyValues != null) {
            for (CustomKeyValue keyValue : keyValues) {
                if (keyValue.Name == null) {
                    keyValue.Name = "";
                }
                if (keyValue.Value == null) {
                    keyValue.Value = "";
                }
            }
        }
        return keyValues;
    }

    /**
     * Entry point of the chain cover image → approvers → approval type. Its dialog cancels
     * whichever chain request is current.
     */
    public void loadCustomConfig() {
        subscription = TeacherApi.getInstance().getDefaultNoticeImg()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onAddMessageResult(response), error -> handleException(error));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> cancelSubmitRequest(dialog));
    }
}
