/*
 * Runs on the main thread after an OSS upload reports success. An empty returned URL closes the
 * dialog and shows a retry message. Otherwise the callback's path and key, the URL and the
 * position go to uploadFamilyPhoto, which still honours a cancel.
 */
package com.syderio.teacher.presenter;

import com.blankj.utilcode.util.StringUtils;

class PhotoUploadTask implements Runnable {
    final PhotoUploadCallback callback;
    final String fullPath;

    PhotoUploadTask(PhotoUploadCallback photoUploadCallback, String fullPath) {
        this.callback = photoUploadCallback;
        this.fullPath = fullPath;
    }

    @Override
    public void run() {
        if (StringUtils.isEmpty(this.fullPath)) {
            this.callback.presenter.activity.dismissTipDialog();
            this.callback.presenter.activity.showLoadingDialog("上传失败，请重试");
        } else {
            this.callback.presenter.uploadFamilyPhoto(this.callback.path, this.callback.licKey, this.fullPath, this.callback.pos);
        }
    }
}
