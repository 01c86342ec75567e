/*
 * Upload listener used after a failed cut. Once the source video is uploaded, each entry in the
 * app's ShortVideo folder is sent as a log tagged with the returned video id. The other upload
 * events are ignored.
 */
package com.syderio.teacher.ui.activity;

import com.syderio.teacher.util.AliOssUtil;
import com.syderio.teacher.util.AliVodUploadUtil;
import com.syderio.teacher.util.FileUtils2;

import java.io.File;
import java.util.Objects;

class ShortVideoCleanCallback implements AliVodUploadUtil.UploadCallback {
    final CutVideoHandler handler;

    ShortVideoCleanCallback(CutVideoHandler cutVideoHandler) {
        handler = cutVideoHandler;
    }

    @Override
    public void onSuccess(String videoId) {
        File file = new File(FileUtils2.getAppDir() + "/ShortVideo/");
        if (file.exists() && file.isDirectory()) {
            for (File f : Objects.requireNonNull(file.listFiles())) {
                // A new AliOssUtil is made for each entry, and the label marks every log as a
                // video-editing failure.
                new AliOssUtil().uploadLog(f.getAbsolutePath(), videoId, "视频编辑失败：");
            }
        }
    }

    @Override
    public void onFileIdReceived(String fileId) {

    }

    @Override
    public void onError(int errorCode) {

    }

    @Override
    public void onProgress(long uploaded, long total) {

    }
}
