package com.syderio.teacher.download;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.common.VodUploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.google.gson.Gson;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.MessageEventUploadProgress;
import com.syderio.teacher.model.request.AddPatrolRecordRequest;
import com.syderio.teacher.model.response.CustomResponse;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Uploads the photos of a school inspection (园所巡检) one task
 * per start, collects the uploaded object paths and, when the last task (index -1, carrying the
 * record as JSON) is uploaded, submits the record with the paths joined by commas as Imgs.
 * Posts MessageEventUploadProgress 20106 on success and 20107 on failure, and re-enables
 * operation reqeustType (18) in BaseApp when the batch ends.
 */
public class UploadToAliGetUrlService extends Service {

    public static String region = "cn-shanghai"; // 点播服务所在的地域（中国-上海）

    public VODUploadClient uploadClient;

    /** Uploaded object paths by task index; the last task (index -1) is appended at the end. */
    private final TreeMap<Integer, String> uploadedPaths = new TreeMap<>();
    private String lastPath;
    private UploadTask2 lastTask;
    private boolean failed;

    /**
     * One photo to upload. The VOD credentials come from CreateUploadImage; only the last task of
     * a batch carries reqeustType and requestJson.
     */
    public static class UploadTask2 implements Serializable {
        public String lastAId;
        public String uploadAddress;
        public String uploadAuth;
        public String title;
        public String filePath;
        /** Kind of upload (277 = inspection photo). */
        public int urlType;
        /** Position in the batch, -1 for the last task. */
        public int index;
        /** Operation key in BaseApp.operationEnabledMap, re-enabled when the batch ends. */
        public int reqeustType;
        /** The record to submit after the uploads, as JSON. */
        public String requestJson;

        public UploadTask2() {
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        uploadClient = VodUploadHelper.createClient(this, region, uploadCallback);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle bundle = intent == null ? null : intent.getExtras();
        UploadTask2 task = bundle == null ? null : (UploadTask2) bundle.getSerializable("data");
        if (task == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        if (task.index == -1) {
            lastTask = task;
        }
        uploadClient.addFile(task.filePath, VodUploadHelper.createVodInfo(task.title, String.valueOf(task.index),
                task.lastAId, task.uploadAuth, task.uploadAddress));
        if (uploadClient.getStatus() != VodUploadStateType.STARTED) {
            uploadClient.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    VODUploadCallback uploadCallback = new VODUploadCallback() {

        @Override
        public void onUploadStarted(UploadFileInfo info) {
            VodUploadHelper.setAuthFromTags(uploadClient, info);
        }

        @Override
        public void onUploadSucceed(UploadFileInfo info) {
            int index = Integer.parseInt(info.getVodInfo().getFileName());
            if (index == -1) {
                lastPath = info.getObject();
                submitRecord();
            } else {
                uploadedPaths.put(index, info.getObject());
            }
        }

        @Override
        public void onUploadFailed(UploadFileInfo info, String code, String message) {
            failed = true;
            if ("-1".equals(info.getVodInfo().getFileName())) {
                finishBatch(false);
            }
        }
    };

    /**
     * Adds the uploaded paths to the record and submits it. A failed photo fails the whole record.
     */
    private void submitRecord() {
        if (failed || lastTask == null) {
            finishBatch(false);
            return;
        }
        StringBuilder imgs = new StringBuilder();
        for (Map.Entry<Integer, String> entry : uploadedPaths.entrySet()) {
            imgs.append(entry.getValue()).append(",");
        }
        imgs.append(lastPath);
        AddPatrolRecordRequest request = new Gson().fromJson(lastTask.requestJson, AddPatrolRecordRequest.class);
        request.Imgs = imgs.toString();
        TeacherApi.getInstance().addPatrolRecord(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSubmitResponse, this::onSubmitError);
    }

    private void onSubmitResponse(CustomResponse response) {
        finishBatch(response.code == 200);
    }

    private void onSubmitError(Throwable e) {
        CrashReport.postCatchedException(e);
        finishBatch(false);
    }

    private void finishBatch(boolean success) {
        if (lastTask != null) {
            BaseApp.operationEnabledMap.put(lastTask.reqeustType, true);
            BaseApp.operationCacheMap.put(lastTask.reqeustType, true);
        }
        uploadedPaths.clear();
        lastPath = null;
        lastTask = null;
        failed = false;
        uploadClient.clearFiles();
        EventBus.getDefault().post(new MessageEventUploadProgress(success ? 20106 : 20107, null));
        stopSelf();
    }
}
