/*
 * Upload listener that FamilyMainPresenter.uploadPhoto passes to AliOssUtil. It keeps the path,
 * key and position for the follow-up request. A success is handed to the main thread as a
 * PhotoUploadTask, while a failure closes the loading dialog and shows the failure text with the
 * numeric code.
 */
package com.syderio.teacher.presenter;

import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.util.AliOssUtil;

class PhotoUploadCallback implements AliOssUtil.OssUploadListener {
    final FamilyMainPresenter presenter;
    final String path;
    final String licKey;
    final int pos;

    PhotoUploadCallback(FamilyMainPresenter familyMainPresenter, String path, String licKey, int pos) {
        this.presenter = familyMainPresenter;
        this.path = path;
        this.licKey = licKey;
        this.pos = pos;
    }

    @Override
    public void onSuccess(String url) {
        BaseApp.runOnMainThread(new PhotoUploadTask(this, url));
    }

    @Override
    public void onFailure(int code) {
        this.presenter.activity.dismissTipDialog();
        this.presenter.activity.showLoadingDialog("上传失败" + code);
    }
}
