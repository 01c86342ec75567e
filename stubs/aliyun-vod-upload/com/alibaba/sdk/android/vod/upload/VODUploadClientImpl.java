// Stand-in for Aliyun VOD upload's VODUploadClientImpl (not served by the registry): only the members
// this app calls. It keeps the file queue and its states, but there is no cloud to upload to: each
// started file gets onUploadStarted and then onUploadFailed, posted to the main thread.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.common.UploadStateType;
import com.alibaba.sdk.android.vod.upload.common.VodUploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl implements VODUploadClient {
    public static final String CODE_NO_SERVICE = "UploadServiceUnavailable";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;
    private VodUploadStateType status = VodUploadStateType.INIT;
    private String region;
    private boolean recordProgress;
    private long partSize;
    private String templateGroupId;
    private boolean transcode;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
        status = VodUploadStateType.INIT;
    }

    @Override
    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public void setRecordUploadProgressEnabled(boolean enabled) {
        recordProgress = enabled;
    }

    @Override
    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    @Override
    public void setTemplateGroupId(String templateGroupId) {
        this.templateGroupId = templateGroupId;
    }

    @Override
    public void setTranscodeMode(boolean transcode) {
        this.transcode = transcode;
    }

    @Override
    public synchronized void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, vodInfo));
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        info.setUploadAuth(uploadAuth);
        info.setUploadAddress(uploadAddress);
    }

    @Override
    public void resumeWithAuth(String uploadAuth) {
        resume();
    }

    @Override
    public synchronized void start() {
        status = VodUploadStateType.STARTED;
        uploadNext();
    }

    /** Takes the next waiting file; without a cloud it fails, and the queue moves on. */
    private synchronized void uploadNext() {
        if (status != VodUploadStateType.STARTED) {
            return;
        }
        for (UploadFileInfo info : files) {
            if (info.getStatus() == UploadStateType.INIT) {
                info.setStatus(UploadStateType.UPLOADING);
                main.post(() -> {
                    if (callback != null) {
                        callback.onUploadStarted(info);
                    }
                    info.setStatus(UploadStateType.FAIlURE);
                    if (callback != null) {
                        callback.onUploadFailed(info, CODE_NO_SERVICE, "上传服务不可用");
                    }
                    uploadNext();
                });
                return;
            }
        }
        status = VodUploadStateType.FINISHED;
    }

    @Override
    public synchronized void stop() {
        status = VodUploadStateType.STOPED;
    }

    @Override
    public synchronized void pause() {
        if (status == VodUploadStateType.STARTED) {
            status = VodUploadStateType.PAUSED;
        }
    }

    @Override
    public synchronized void resume() {
        if (status == VodUploadStateType.PAUSED || status == VodUploadStateType.STOPED) {
            status = VodUploadStateType.STARTED;
            uploadNext();
        }
    }

    @Override
    public synchronized void deleteFile(int index) {
        if (index >= 0 && index < files.size()) {
            files.remove(index);
        }
    }

    /** Puts a failed or cancelled file back to waiting, for the next start. */
    @Override
    public synchronized void resumeFile(int index) {
        if (index >= 0 && index < files.size()) {
            UploadFileInfo info = files.get(index);
            if (info.getStatus() == UploadStateType.FAIlURE || info.getStatus() == UploadStateType.CANCELED) {
                info.setStatus(UploadStateType.INIT);
            }
        }
    }

    @Override
    public synchronized void clearFiles() {
        files.clear();
    }

    @Override
    public synchronized List<UploadFileInfo> listFiles() {
        return new ArrayList<>(files);
    }

    @Override
    public VodUploadStateType getStatus() {
        return status;
    }
}
