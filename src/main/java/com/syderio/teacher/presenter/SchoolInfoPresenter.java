/*
 * Loads and saves a school's profile: introduction, receiver name, phone, area and address, plus a
 * logo and an image. loadSchoolConfig fills the view's edit texts and images from the backend;
 * saveSchool validates the form, then posts the fields and two LocalMedia files. Both read
 * "schoolId" from SPUtils, store the request in the inherited subscription and show a loading
 * dialog whose cancel unsubscribes it.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetSchoolConfigResponse;
import com.syderio.teacher.view.ImageEditHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolInfoPresenter extends BasePresenter2<ImageEditHolder> {

    /**
     * Set only by saveSchool; images shown by loadSchoolConfig never fill these, so every save
     * needs both files passed in.
     */
    private LocalMedia imageMedia;
    private LocalMedia logoMedia;

    public SchoolInfoPresenter(BaseActivity activity) {
        super(activity);
    }


    /**
     * Success shows an alert whose button finishes the activity; nothing happens if the view is
     * already gone.
     */
    private void onSaveResult(CustomResponse response) {
        int errorCode = response.code;
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        if (errorCode == 200) {
            activity.showAlertDialog("保存成功", "确定", false, view -> onCloseClick(view));
        } else {
            String errorMessage = ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.info_server_fatal_error) : response.msg);
            handleError(errorCode, errorMessage);
        }
    }

    /**
     * Each text field gets "" when data or that field is null. The logo goes to the third image
     * view, with the fourth shown; the main image goes to the first, with the second shown. A
     * missing URL hides the paired view.
     */
    private void onConfigLoaded(GetSchoolConfigResponse response) {
        int errorCode = response.code;
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        if (errorCode == 200) {
            getView().getThirdEditText().setText(response.data == null ? "" : response.data.Introduction == null ? "" : response.data.Introduction);
            getView().getSecondEditText().setText(response.data == null ? "" : response.data.ReceiverAddress == null ? "" : response.data.ReceiverAddress);
            getView().getFourthEditText().setText(response.data == null ? "" : response.data.ReceiverName == null ? "" : response.data.ReceiverName);
            getView().getFirstEditText().setText(response.data == null ? "" : response.data.ReceiverPhone == null ? "" : response.data.ReceiverPhone);
            getView().getTextView().setText(response.data == null ? "" : response.data.ReceiverArea == null ? "" : response.data.ReceiverArea);

            if (response.data != null && !StringUtils.isEmpty(response.data.LogoUri)) {
                String imgUrl = ImageLoader.getImageUrl(response.data.LogoUri, 500);
                ImageLoader.getInstance().load(activity, imgUrl, 2, 5, getView().getThirdImageView(), R.drawable.img_loading);
                getView().getFourthImageView().setVisibility(View.VISIBLE);
            } else {
                getView().getFourthImageView().setVisibility(View.GONE);
            }
            if (response.data != null && !StringUtils.isEmpty(response.data.ImgUri)) {
                String bigUrl = ImageLoader.getImageUrl(response.data.ImgUri, 500);
                ImageLoader.getInstance().load(activity, bigUrl, 2, 5, getView().getFirstImageView(), R.drawable.img_loading);
                getView().getSecondImageView().setVisibility(View.VISIBLE);
            } else {
                getView().getSecondImageView().setVisibility(View.GONE);

            }
        } else {
            String errorMessage = ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.info_server_fatal_error) : response.msg);
            handleError(errorCode, errorMessage);
        }
    }


    /**
     * Save errors are dropped once the view is gone; otherwise handleException takes them.
     */
    private void onError(Throwable t) {

        if (getView() == null) {
            return;
        }
        handleException(t);
    }

    private void onCancelSave(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


    /**
     * Load errors are dropped the same way once the view is gone.
     */
    private void onConfigError(Throwable t) {
        if (getView() == null) {
            return;
        }
        handleException(t);
    }

    private void onCancelConfig(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Bound to the save-success alert's button.
     */
    private void onCloseClick(View view) {
        activity.finish();

    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing its message:
     * receiver name, phone, area, address, logo, image, then the introduction, which must be
     * non-empty and at least 150 chars. E.g. a 149-char introduction fails only at the last check.
     */
    private boolean validation() {
        if (StringUtils.isEmpty(getView().getFourthEditText().getText().toString())) {
            activity.showLoadingDialog("请填写收件人");
            return false;
        }
        if (StringUtils.isEmpty(getView().getFirstEditText().getText().toString())) {
            activity.showLoadingDialog("请填写手机号码");
            return false;
        }
        // The area picker's placeholder text counts as no area chosen.
        if (StringUtils.isEmpty(getView().getTextView().getText().toString()) || getView().getTextView().getText().toString().equals("省/市/区（县）")) {
            activity.showLoadingDialog("请选择所在地区");
            return false;
        }
        if (StringUtils.isEmpty(getView().getSecondEditText().getText().toString())) {
            activity.showLoadingDialog("请填写详细地址");
            return false;
        }
        if (logoMedia == null) {
            activity.showLoadingDialog("请选择园所logo");
            return false;
        }
        if (imageMedia == null) {
            activity.showLoadingDialog("请选择园所图片");
            return false;
        }
        if (StringUtils.isEmpty(getView().getThirdEditText().getText().toString())) {
            activity.showLoadingDialog("请填写园所简介");
            return false;
        }
        // length counts UTF-16 chars, so 150 common Chinese characters pass.
        if (getView().getThirdEditText().getText().toString().length() < 150) {
            activity.showLoadingDialog("园所简介不能少于150字");
            return false;
        }

        return true;
    }

    /**
     * Media is stored before validation because validation checks these fields. The text arguments
     * follow the same field mapping that onConfigLoaded fills: introduction, name, phone, area,
     * address.
     */
    public void saveSchool(LocalMedia logoFile, LocalMedia imgFile) {
        logoMedia = logoFile;
        imageMedia = imgFile;

        if (!validation()) {
            return;
        }
        subscription = TeacherApi.getInstance()
                .setSchoolConfig(SPUtils.getInstance().getString("schoolId"),
                        getView().getThirdEditText().getText().toString(),
                        getView().getFourthEditText().getText().toString(),
                        getView().getFirstEditText().getText().toString(),
                        getView().getTextView().getText().toString(),
                        getView().getSecondEditText().getText().toString(),
                        logoFile, imgFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSaveResult(response), e -> onError(e));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_message), dialog -> onCancelSave(dialog));
    }

    /**
     * The config response fills the form through onConfigLoaded; errors go to onConfigError.
     */
    public void loadSchoolConfig() {
        subscription = TeacherApi.getInstance()
                .getSchoolConfig(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onConfigLoaded(response), e -> onConfigError(e));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_message), dialog -> onCancelConfig(dialog));
    }
}
