/*
 * Checks the parent form in the view (name, mobile number and relation to the child), then either
 * creates a new parent linked to one student or updates an existing entry. Both paths read the
 * same fields, Base64-encode the chosen photo when a path is given, and send the request
 * asynchronously behind a cancellable loading dialog. On success the screen closes with RESULT_OK.
 */
package com.syderio.teacher.presenter;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.request.AddPerantUserRequest;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.view.EditFieldHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;

public class ParentEditPresenter extends BasePresenter2<EditFieldHolder> {

    public ParentEditPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * id is the student the new parent is linked to, and the request carries a one-element
     * Children list holding that relation. The photo is encoded only when a path is given;
     * otherwise ImgStr stays unset.
     */
    public void addParent(String id, String parentImgPath) {
        if (validateForm()) {
            return;
        }

        AddPerantUserRequest request = new AddPerantUserRequest();
        AddPerantUserRequest.StudentRelation relation = new AddPerantUserRequest.StudentRelation();
        relation.StudentId = id;
        relation.Relation = getView().getTextView().getText().toString();
        request.Cellphone = getView().getEditText2().getText().toString();
        request.PName = getView().getEditText().getText().toString();
        if (!StringUtils.isEmpty(parentImgPath)) {
            request.ImgStr = FileUtils2.toBase64(new File(parentImgPath));
        }

        ArrayList<AddPerantUserRequest.StudentRelation> list = new ArrayList<>();
        list.add(relation);
        request.Children = list;

        subscription = TeacherApi.getInstance()
                .addPerantUser(request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleAddResult, this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                this::cancelAddParent);
    }

    /**
     * Checks run in order and stop at the first failure, returning true so the caller aborts. They
     * reject an empty name, an empty mobile number, a number that fails RegexUtils.isMobileSimple,
     * and a relation that is empty or still the placeholder "请选择".
     */
    private boolean validateForm() {
        if (StringUtils.isEmpty(getView().getEditText().getText().toString())) {
            activity.showLoadingDialog("请填写家长姓名");
            return true;
        }
        if (StringUtils.isEmpty(getView().getEditText2().getText().toString())) {
            activity.showLoadingDialog("请填写手机号");
            return true;
        }
        if (!RegexUtils.isMobileSimple(getView().getEditText2().getText().toString())) {
            activity.showLoadingDialog("请填写正确的手机号");
            return true;
        }
        if (StringUtils.isEmpty(getView().getTextView().getText().toString())
                || getView().getTextView().getText().toString().equals("请选择")) {
            activity.showLoadingDialog("请选择与宝宝关系");
            return true;
        }
        return false;
    }

    /**
     * On success the alert's button sets RESULT_OK and finishes. Other codes go to handleError
     * with the server message, or a fallback resource string when msg is null.
     */
    private void handleAddResult(CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            activity.showAlertDialog("录入成功", "确定", true, this::finishAfterAdd);
        } else {
            String msg = response.msg;
            String error = ErrorMessageUtil.getErrorMessage(response.code, msg == null ? ResourceUtils.getString(R.string.request_failed) : msg);
            handleError(code, error);
        }
    }

    /**
     * Both cancel methods only unsubscribe the current request.
     */
    private void cancelModifyParent(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void finishAfterAdd(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * id is passed straight to updatePerentUser. An empty photo path sends an empty string instead
     * of Base64 data.
     */
    public void modifyParent(String id, String parentImgPath) {
        if (validateForm()) {
            return;
        }
        subscription = TeacherApi.getInstance()
                .updatePerentUser(id, getView().getEditText().getText().toString(),
                        !StringUtils.isEmpty(parentImgPath) ? FileUtils2.toBase64(new File(parentImgPath)) : "",
                        getView().getEditText2().getText().toString(), getView().getTextView().getText().toString())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleModifyResult, this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                this::cancelModifyParent);
    }

    private void handleModifyResult(CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            activity.showAlertDialog("修改成功", "确定", true, this::finishAfterModify);
        } else {
            String msg = response.msg;
            String error = ErrorMessageUtil.getErrorMessage(response.code, msg == null ? ResourceUtils.getString(R.string.request_failed) : msg);
            handleError(code, error);
        }
    }

    private void cancelAddParent(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void finishAfterModify(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}
