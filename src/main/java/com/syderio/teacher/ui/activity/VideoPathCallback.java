/*
 * Listener for uploading a cut video above the size limit. On success, each item whose mime type
 * contains "video" gets the returned id as its path, original path, real path and URL, plus mime
 * type video/mp4, and the list goes to the handler's callback. An error only closes the progress
 * dialog.
 */
package com.syderio.teacher.ui.activity;

import com.syderio.teacher.util.AliVodUploadUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

class VideoPathCallback implements AliVodUploadUtil.UploadCallback {
    final CutVideoHandler handler;

    VideoPathCallback(CutVideoHandler cutVideoHandler) {
        handler = cutVideoHandler;
    }

    @Override
    public void onSuccess(String videoId) {
        handler.activity.dismissProgress();
        for (LocalMedia localMedia : (ArrayList<LocalMedia>) handler.mediaList) {
            if (localMedia.getMimeType().contains("video")) {
                localMedia.setRealPath(videoId);
                localMedia.setPath(videoId);
                localMedia.setOriginalPath(videoId);
                localMedia.setUrl(videoId);
                localMedia.setMimeType("video/mp4");
            }
        }
        handler.callback.onSuccess(handler.mediaList);
    }

    @Override
    public void onFileIdReceived(String fileId) {

    }

    @Override
    public void onError(int errorCode) {
        handler.activity.dismissProgress();
    }

    @Override
    public void onProgress(long uploaded, long total) {

    }
}
