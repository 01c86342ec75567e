/*
 * Uploads a batch of selected media files through the VOD upload client and then saves the
 * resulting comma-joined URL list, keyed by a date, as a week's meal image. onStartCommand queues
 * one file per selected item, pairing it by index with an entry from the "data" extras that
 * carries its AId, upload address and auth, and tags the last file END. The callback turns each
 * successful upload into a URL appended to the shared urlBuilder, and END success triggers
 * saveMealWeek. Results go out as EventBus events, and urlBuilder is reset after every server
 * reply or error. A start intent with no extras resumes the paused client instead of queueing.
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
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageEventEditMealResult;
import com.syderio.teacher.model.bean.MessageEventEditWeekImage;
import com.syderio.teacher.model.bean.UploadDataBean;
import com.syderio.teacher.model.response.WeekCookBookOperateResponse;
import com.syderio.teacher.util.FileUtils2;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.schedulers.Schedulers;

public class UploadToAliServiceEditMealWeek extends Service {

    /**
     * Created and initialised in onCreate, then shared by onStartCommand, the callback and
     * onDestroy.
     */
    public VODUploadClient uploadClient;
    /**
     * Collects the uploaded URLs for the current batch, in the order their success callbacks
     * arrive; recreated before each batch and after each save outcome.
     */
    private StringBuilder urlBuilder;
    /**
     * Existing URLs from the "originUrl" extra, placed in front of the new ones when the END
     * upload succeeds.
     */
    private String originUrl;
    public static String region = "cn-shanghai"; // 点播服务所在的地域（中国-上海）

    /**
     * Parallel to the selected media list; entry i supplies AId, address and auth for file i.
     */
    public ArrayList<UploadDataBean> uploadData;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        uploadClient = new VODUploadClientImpl(this);
        uploadClient.setRegion(region);
        uploadClient.setTranscodeMode(false);
        uploadClient.setTemplateGroupId("VOD_NO_TRANSCODE");
        // Reuses the progress-recording flag held by UploadToAliServiceAddNotice.
        uploadClient.setRecordUploadProgressEnabled(UploadToAliServiceAddNotice.recordUploadProgress);
        // The callback must be registered through init before any file is added or started.
        uploadClient.init(uploadCallback);
        // Files go up in 1 MiB parts (1024 × 1024 = 1048576 bytes).
        uploadClient.setPartSize(1024*1024);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Stops the transfer and drops queued files so nothing keeps running after the service is
        // gone.
        uploadClient.stop();
        uploadClient.clearFiles();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String date = bundle.getString("date");
                ArrayList<LocalMedia> selectList = (ArrayList<LocalMedia>) bundle.getSerializable("selectListActivity");
                uploadData = (ArrayList<UploadDataBean>) bundle.getSerializable("data");
                originUrl = bundle.getString("originUrl");
                // Nothing is queued without a selection, and a selection whose size differs from
                // uploadData is also ignored, because addFile reads uploadData.get(i) for every i.
                if (selectList == null || selectList.size() <= 0) {
                    return super.onStartCommand(intent, flags, startId);
                }

                if (uploadData == null || uploadData.size() != selectList.size()) {
                    return super.onStartCommand(intent, flags, startId);
                }

                urlBuilder = new StringBuilder();
                for (int i = 0; i < selectList.size(); i++) {
                    // Only the last index gets the END marker. For example, with three items the
                    // markers are START, START, END.
                    if (i == selectList.size() - 1) {
                        uploadClient.addFile(FileUtils2.getMediaPath(selectList.get(i)), createVodInfo(date, "END", uploadData.get(i).AId, uploadData.get(i).UploadAddress, uploadData.get(i).UploadAuth));
                    } else {
                        uploadClient.addFile(FileUtils2.getMediaPath(selectList.get(i)), createVodInfo(date, "START", uploadData.get(i).AId, uploadData.get(i).UploadAddress, uploadData.get(i).UploadAuth));
                    }
                }

                uploadClient.start();

            } else {
                // A start without extras is treated as a request to continue an upload that was
                // paused.
                uploadClient.resume();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    VODUploadCallback uploadCallback = new VODUploadCallback() {

        @Override
        public void onUploadSucceed(UploadFileInfo info) {
            // The VodInfo file name holds the START or END marker set by createVodInfo, not a real
            // file name.
            switch (info.getVodInfo().getFileName()) {
                case "START":
                    urlBuilder.append("https://cv2.media.example/").append(info.getObject()).append(",");
                    break;
                case "END":
                    urlBuilder.append("https://cv2.media.example/").append(info.getObject());

                    if (!StringUtils.isEmpty(originUrl)) {
                        // Inserted at position 0, so old URLs come first. For example, origin "o"
                        // with new objects a and b gives "o,<base>a,<base>b".
                        urlBuilder.insert(0, originUrl + ",");
                    }
                    saveMealWeek(info);
                    break;
            }
        }

        @Override
        public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
            // Tags start with four entries, so the first progress call adds index 4 and later
            // calls overwrite it with the latest uploaded byte count.
            if (info.getVodInfo().getTags() != null && info.getVodInfo().getTags().size() < 5) {
                info.getVodInfo().getTags().add(String.valueOf(uploadedSize));
            } else if (info.getVodInfo().getTags() != null && info.getVodInfo().getTags().size() >= 5) {
                info.getVodInfo().getTags().set(4, String.valueOf(uploadedSize));
            }
            info.getVodInfo().setFileSize(String.valueOf(totalSize));
        }

        @Override
        public void onUploadFailed(UploadFileInfo info, String code, String message) {
            // 上传失败
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEventEditMealResult(30008, 0, ""));
        }

        @Override
        public void onUploadTokenExpired() {
        }

        @Override
        public void onUploadRetry(String code, String message) {
        }

        @Override
        public void onUploadRetryResume() {
        }

        @Override
        public void onUploadStarted(UploadFileInfo info) {
            // Tag 1 is the upload auth and tag 2 the upload address, matching the order in
            // createVodInfo.
            uploadClient.setUploadAuthAndAddress(info, info.getVodInfo().getTags().get(1), info.getVodInfo().getTags().get(2));
        }
    };

    /**
     * The date is stored as the title so saveMealWeek can read it back from the END file's info.
     */
    private VodInfo createVodInfo(String title, String fileName, String aId, String uploadAddress, String uploadAuth) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle(title);
        vodInfo.setFileName(fileName);
        // 标签依次存放 AId、上传凭证、上传地址，供上传回调中取用
        List<String> tags = new ArrayList<>();
        tags.add(aId);
        tags.add(uploadAuth);
        tags.add(uploadAddress);
        tags.add("1"); // 自定义字段
        vodInfo.setTags(tags);

        return vodInfo;
    }

    /**
     * 保存每周食谱
     */
    public void saveMealWeek(UploadFileInfo info) {
        // This is the date passed in as the title, not a URL.
        String url = info.getVodInfo().getTitle();
        TeacherApi.getInstance().setWeekImage(url, urlBuilder.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleOperateResponse(response), this::onSaveError);
    }

    private void handleOperateResponse(WeekCookBookOperateResponse response) {
        int code = response.code;
        urlBuilder = new StringBuilder();
        // Success requires both HTTP-style code 200 and a true data flag; anything else posts
        // 30041.
        if (code == 200 && response.data) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEventEditWeekImage(30040));
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEventEditWeekImage(30041));
        }
    }

    /**
     * Reports the exception to the crash service, resets the batch and posts a
     * MessageEventEditMealResult rather than the MessageEventEditWeekImage used by
     * handleOperateResponse.
     */
    public void onSaveError(Throwable e) {
        CrashReport.postCatchedException(e);
        urlBuilder = new StringBuilder();
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEventEditMealResult(30041, 0, ""));
    }
}
