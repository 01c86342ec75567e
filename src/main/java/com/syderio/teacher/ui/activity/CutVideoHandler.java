/*
 * Turns the messages VideoCompressor posts while cutting a picked video into a result for the chat
 * input. Progress messages update the activity's dialog. A finished cut, or a message naming a
 * replacement file, either hands the local file to the callback or, above a size limit, uploads it
 * with VideoPathCallback. A failed cut uploads the source video with ShortVideoCleanCallback
 * instead.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.syderio.teacher.util.AliVodUploadUtil;
import com.syderio.teacher.util.VideoCompressor;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.timcommon.util.FileUtil;

import java.util.ArrayList;

class CutVideoHandler extends Handler {
    final TUIGroupChatCustomActivity activity;
    /**
     * A one-element array shared with onHandle, so the path written on USE_ORIGINAL_VIDEO is the
     * one read further down.
     */
    final String[] outputPath;
    final ArrayList mediaList;
    final IUIKitCallback callback;
    final String sourcePath;

    CutVideoHandler(TUIGroupChatCustomActivity activity, String[] outputPath, ArrayList mediaList, IUIKitCallback callback, String sourcePath) {
        this.activity = activity;
        this.outputPath = outputPath;
        this.mediaList = mediaList;
        this.callback = callback;
        this.sourcePath = sourcePath;
    }

    private void compressVideo(final String outputPath) {
        AliVodUploadUtil.uploadVideo(outputPath, new ShortVideoCleanCallback(this));
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case VideoCompressor.UPDATE_PROGRESS:
                // arg1 carries the percentage, so 42 shows as "42%".
                activity.updateProgress(msg.arg1 + "%");
                break;
            case VideoCompressor.USE_ORIGINAL_VIDEO:
                outputPath[0] = (String) msg.obj;
                // falls through: the new path is handled like a finished cut
            case VideoCompressor.CUT_VIDEO_COMPLETED:
                // Drops the result if the screen is gone or the user dismissed the dialog, which
                // sets processCancelled.
                if (activity.isDestroyed() || activity.isFinishing() || activity.processCancelled) {
                    return;
                }
                // The limit is 104,857,600 bytes. A 90 MB file is returned as a local path on each
                // item whose mime type contains "video". A 150 MB file is uploaded, and the dialog
                // stays up until VideoPathCallback dismisses it.
                if (FileUtil.getFileSize(outputPath[0]) <= 100 * 1024 * 1024) {
                    activity.dismissProgress();
                    for (LocalMedia localMedia : (ArrayList<LocalMedia>) mediaList) {
                        if (localMedia.getMimeType().contains("video")) {
                            localMedia.setRealPath(outputPath[0]);
                            localMedia.setPath(outputPath[0]);
                            localMedia.setOriginalPath(outputPath[0]);
                        }
                    }
                    callback.onSuccess(mediaList);
                } else {
                    AliVodUploadUtil.uploadVideo(outputPath[0], new VideoPathCallback(this));
                }
                break;
            case VideoCompressor.CUT_VIDEO_FAIL:
                activity.dismissProgress();
                VideoCompressor.cancelCrop();
                // Uploads the uncut source on its own thread. The dialog is already closed, and
                // callback gets no result on this path.
                new Thread(() -> compressVideo(sourcePath)).start();
                ToastUtil.toastShortMessage("视频处理失败，请重试");
                break;
            case 2224:
                activity.dismissProgress();
                ToastUtil.toastShortMessage("暂不支持的视频格式，开发中，请耐心等待");
                break;
        }
    }
}
