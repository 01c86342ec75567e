/*
 * Runs on its own, without binding, to upload one local poster image through the VOD client and
 * then publish the link notice with the URL of the uploaded object. onStartCommand stores the
 * intent extras and queues the file. The upload callback takes the credentials from those extras
 * when the upload begins and, on success, builds the notice from the same extras. Failures, and a
 * token refresh that fails, end through finishWith(false).
 */
package com.syderio.teacher.download;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageItemBean;

import java.util.ArrayList;

/**
 * Started service that uploads the local poster of a link notice (AddMessagePresenter) and then
 * publishes the notice with the uploaded poster URL, the same call the presenter makes for a
 * remote poster.
 */
public class UploadToAliServiceAddNotice extends Service {
    public static String TAG = "UploadToAliServiceAddNotice";
    public static boolean RECORD_ENABLED = true;
    public static boolean RECORD_UPLOAD_PROGRESS_ENABLED = true;
    public static boolean recordUploadProgress = true;

    private VODUploadClient uploadClient;
    /**
     * Extras of the latest start. The callbacks read credentials and notice fields from it, so a
     * later start replaces those values for an upload that is still running.
     */
    private Bundle bundle;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        uploadClient = new VODUploadClientImpl(this);
        uploadClient.setRegion(UploadToAliService.region);
        uploadClient.setRecordUploadProgressEnabled(recordUploadProgress);
        uploadClient.init(uploadCallback);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        bundle = intent == null ? null : intent.getExtras();
        // Without extras or a filePath there is nothing to upload, so the service stops itself at
        // once.
        if (bundle == null || bundle.getString("filePath") == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle(bundle.getString("Title"));
        vodInfo.setFileName("IMAGE");
        uploadClient.addFile(bundle.getString("filePath"), vodInfo);
        uploadClient.start();
        return super.onStartCommand(intent, flags, startId);
    }

    private final VODUploadCallback uploadCallback = new VODUploadCallback() {
        @Override
        public void onUploadStarted(UploadFileInfo info) {
            // The credentials are applied to the file when its upload begins, not when it is
            // queued.
            uploadClient.setUploadAuthAndAddress(info, bundle.getString("uploadAuth"), bundle.getString("uploadAddress"));
        }

        @Override
        public void onUploadSucceed(UploadFileInfo info) {
            // The poster URL is the fixed media host followed by the uploaded object path.
            publish("https://cv2.media.example/" + info.getObject());
        }

        @Override
        public void onUploadFailed(UploadFileInfo info, String code, String message) {
            // Stops the client before reporting failure, so it does not go on with the queue.
            uploadClient.stop();
            finishWith(false);
        }

        @Override
        public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
        }

        @Override
        public void onUploadTokenExpired() {
            // New credentials are fetched with the AId from the extras; if that fails, the notice
            // ends as failed.
            VodUploadHelper.refreshAuth(uploadClient, bundle.getString("AId"), () -> finishWith(false));
        }

        @Override
        public void onUploadRetry(String code, String message) {
        }

        @Override
        public void onUploadRetryResume() {
        }
    };

    /**
     * Same arguments as AddMessagePresenter.submitLinkNotice, with the uploaded poster.
     */
    private void publish(String posterUrl) {
        MessageItemBean msgBean = new MessageItemBean();
        msgBean.Text = bundle.getString("Text");
        ArrayList<MessageItemBean> msgItems = new ArrayList<>();
        msgItems.add(msgBean);
        int approveType = bundle.getInt("approveType");
        // The class comes from the stored "classId". approveUserId is sent only when approveType
        // is 1, otherwise an empty string.
        VodUploadHelper.publishNotice(this, TeacherApi.getInstance()
                .addNoticeNew(2, bundle.getString("URL"), 0, bundle.getInt("ConfirmType"),
                        SPUtils.getInstance().getString("classId"), posterUrl,
                        approveType == 1 ? bundle.getString("approveUserId") : "", bundle.getString("Title"),
                        msgItems, bundle.getString("MusicPath")));
    }

    private void finishWith(boolean success) {
        VodUploadHelper.finishNotice(this, success);
    }
}
