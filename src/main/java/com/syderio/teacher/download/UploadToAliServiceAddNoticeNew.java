package com.syderio.teacher.download;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageItemBean;
import com.syderio.teacher.model.bean.UploadDataBean;
import com.syderio.teacher.model.request.AddMessageRequest;
import com.syderio.teacher.util.FileTypeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Started service that uploads the local media of a new notice and then publishes it.
 * NoticeDetailNewMainActivity passes the AddMessageRequest under "data", with one upload slot per
 * video (uploadDataVideo, in item order) and per picture (uploadDataPic: the local cover first,
 * then the item pictures in order). Each uploaded file's URL replaces the local path in the
 * request (cover or item Img); when the last file is done the notice is published with the same
 * arguments the screen uses when there is nothing to upload.
 */
public class UploadToAliServiceAddNoticeNew extends Service {
    public static String TAG = "UploadToAliServiceAddNoticeNew";
    public static String REGION = "cn-shanghai";
    /**
     * Index of the cover in the target tag; items use their position in Content.
     */
    private static final int TARGET_COVER = -1;

    public VODUploadClient uploadClient;
    private UploadFileInfo currentFileInfo;
    private AddMessageRequest request;
    private int pendingCount;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        uploadClient = VodUploadHelper.createClient(this, REGION, uploadCallback);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle bundle = intent == null ? null : intent.getExtras();
        if (bundle == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        request = (AddMessageRequest) bundle.getSerializable("data");
        if (request == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        pendingCount = 0;
        ArrayList<MessageItemBean> items = request.getContent();
        List<UploadDataBean> videoSlots = request.getUploadDataVideo();
        List<UploadDataBean> picSlots = request.getUploadDataPic();
        int video = 0;
        int pic = 0;
        //视频
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                String path = items.get(i).localPath;
                if (!StringUtils.isEmpty(path) && FileTypeUtils.isVideo(path) && videoSlots != null && video < videoSlots.size()) {
                    addFile(path, videoSlots.get(video++), i, true);
                }
            }
        }
        //封面
        if (request.isLocalFile() && !StringUtils.isEmpty(request.getCoverUrl()) && picSlots != null && pic < picSlots.size()) {
            addFile(request.getCoverUrl(), picSlots.get(pic++), TARGET_COVER, false);
        }
        //图片
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                String path = items.get(i).localPath;
                if (!StringUtils.isEmpty(path) && !FileTypeUtils.isVideo(path) && picSlots != null && pic < picSlots.size()) {
                    addFile(path, picSlots.get(pic++), i, false);
                }
            }
        }
        if (pendingCount == 0) {
            publish();
        } else {
            uploadClient.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Tags: 0 AId, 1 upload auth, 2 upload address, 3 target (cover or item index), 4 "1" for a
     * video.
     */
    private void addFile(String path, UploadDataBean slot, int target, boolean isVideo) {
        uploadClient.addFile(path, VodUploadHelper.createVodInfo(null, isVideo ? "VIDEO" : "IMAGE", slot.AId,
                slot.UploadAuth, slot.UploadAddress, String.valueOf(target), isVideo ? "1" : "0"));
        pendingCount++;
    }

    private final VODUploadCallback uploadCallback = new VODUploadCallback() {
        @Override
        public void onUploadStarted(UploadFileInfo info) {
            currentFileInfo = info;
            VodUploadHelper.setAuthFromTags(uploadClient, info);
        }

        @Override
        public void onUploadSucceed(UploadFileInfo info) {
            List<String> tags = info.getVodInfo().getTags();
            String host = "1".equals(tags.get(4)) ? "https://cv2.video.example/" : "https://cv2.media.example/";
            String url = host + info.getObject();
            int target = Integer.parseInt(tags.get(3));
            if (target == TARGET_COVER) {
                request.setCoverUrl(url);
            } else {
                request.getContent().get(target).Img = url;
            }
            pendingCount--;
            if (pendingCount == 0) {
                publish();
            }
        }

        @Override
        public void onUploadFailed(UploadFileInfo info, String code, String message) {
            uploadClient.stop();
            finishWith(false);
        }

        @Override
        public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
        }

        @Override
        public void onUploadTokenExpired() {
            VodUploadHelper.refreshAuth(uploadClient, currentFileInfo.getVodInfo().getTags().get(0), () -> finishWith(false));
        }

        @Override
        public void onUploadRetry(String code, String message) {
        }

        @Override
        public void onUploadRetryResume() {
        }
    };

    /**
     * Same call and argument order as NoticeDetailNewMainActivity.publishNotice.
     */
    private void publish() {
        VodUploadHelper.publishNotice(this, TeacherApi.getInstance()
                .addNoticeNew(request.getConType(), "", 0, request.getConfirmType(), request.getClassId(),
                        request.getCoverUrl(), request.getApprovalUserId(),
                        request.getTitel(), request.getContent(), request.getMusicPath()));
    }

    private void finishWith(boolean success) {
        VodUploadHelper.finishNotice(this, success);
    }
}
