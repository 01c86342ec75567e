/*
 * Uploads the locally held items of an edited survey task through the VOD upload client, then
 * submits the task with the combined list of new and existing file URLs. onStartCommand skips
 * items whose path already points at a remote host, queues the rest with the upload address and
 * auth taken from the "data" extras, and tags the last queued one END. Each file carries the
 * task's JSON in its description so that the END success can rebuild the request. The callback
 * posts progress, failure and result events through EventBus, and when the upload token expires it
 * fetches a fresh auth for the file that is currently uploading. A start intent with no extras
 * resumes the paused client.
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
import com.syderio.teacher.model.bean.MessageEventUploadProgress;
import com.syderio.teacher.model.bean.UploadDataBean;
import com.syderio.teacher.model.request.AddSurveyTaskRequest;
import com.syderio.teacher.model.response.CreateUploadFileResponse;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.FileUtils2;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;

import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 阿里云视频上传服务
 */
public class UploadToAliServiceEditSurveyTask extends Service {

    /**
     * Created and initialised in onCreate; used by onStartCommand, the callback and the auth
     * refresh handler.
     */
    public VODUploadClient uploadClient;
    /**
     * Holds the URLs of this batch's completed uploads; reset after each submit reply or error.
     */
    private StringBuilder urlBuilder;
    private String originUrl;
    public static String region = "cn-shanghai"; // 点播服务所在的地域（中国-上海）

    /**
     * Set on each upload start so onUploadTokenExpired knows which file's AId to refresh.
     */
    private UploadFileInfo currentFileInfo;
    public static String logTag = "UploadToAliServiceAddSurveyTask";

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
        // Reuses the progress-recording flag held by UploadToAliService.
        uploadClient.setRecordUploadProgressEnabled(UploadToAliService.recordUploadProgress);
        uploadClient.init(uploadCallback);
        // Files go up in 1 MiB parts (1048576 bytes).
        uploadClient.setPartSize(1024*1024);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String jsonData = bundle.getString("jsonData");
                originUrl = bundle.getString("originUrl");
                ArrayList<LocalMedia> selectList = (ArrayList<LocalMedia>) bundle.getSerializable("selectListActivity");
                uploadData = (ArrayList<UploadDataBean>) bundle.getSerializable("data");
                if (selectList == null || selectList.size() <= 0) {
                    return super.onStartCommand(intent, flags, startId);
                }
                urlBuilder = new StringBuilder();

                // Stays -1 when every item is already remote, in which case no file is queued and
                // no END marker exists, so no submit follows.
                int lastUploadIndex = -1;
                for (int i = 0; i < selectList.size(); i++) {
                    String path = MediaPathUtil.getPath(selectList.get(i));
                    // An empty path counts as local; only paths containing either remote-host
                    // marker are skipped.
                    if (StringUtils.isEmpty(path) || (!path.contains("media.example") && !path.contains("192.168.1"))) {
                        lastUploadIndex = i;
                    }
                }

                // uploadData is read at the same index i as selectList, so it must cover every
                // position, including skipped remote ones. For example, with items [remote, local,
                // local, remote], lastUploadIndex is 2, item 1 is queued as START and item 2 as
                // END.
                for (int i = 0; i < selectList.size(); i++) {
                    // 云端视频不重复上传
                    if (StringUtils.isEmpty(MediaPathUtil.getPath(selectList.get(i))) ||
                            (!MediaPathUtil.getPath(selectList.get(i)).contains("media.example") && !MediaPathUtil.getPath(selectList.get(i)).contains("192.168.1"))) {
                        // END marks the last item that is queued; the submit runs only on END
                        // success.
                        if (i == lastUploadIndex) {
                            uploadClient.addFile(FileUtils2.getMediaPath(selectList.get(i)), buildVodInfo(jsonData, "END", uploadData.get(i).AId, uploadData.get(i).UploadAddress, uploadData.get(i).UploadAuth));
                        } else {
                            uploadClient.addFile(FileUtils2.getMediaPath(selectList.get(i)), buildVodInfo(jsonData, "START", uploadData.get(i).AId, uploadData.get(i).UploadAddress, uploadData.get(i).UploadAuth));
                        }
                    }
                }

                uploadClient.start();

            } else {
                // A start without extras resumes an upload that was paused.
                uploadClient.resume();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    VODUploadCallback uploadCallback = new VODUploadCallback() {

        @Override
        public void onUploadSucceed(UploadFileInfo info) {
            switch (info.getVodInfo().getFileName()) {
                case "START":
                    urlBuilder.append("https://cv2.media.example/").append(info.getObject()).append(",");
                    break;
                case "END":
                    urlBuilder.append("https://cv2.media.example/").append(info.getObject());

                    if (!StringUtils.isEmpty(originUrl)) {
                        // Existing URLs go after the new ones, unlike a prepend. For example, new
                        // objects a and b with origin "o" give "<base>a,<base>b,o".
                        urlBuilder.append(",").append(originUrl);
                    }
                    submitSurveyTask(info);
                    break;
            }
        }

        @Override
        public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
            // Index 4 holds the latest uploaded byte count; it is added on the first progress call
            // and then overwritten.
            if (info.getVodInfo().getTags() != null && info.getVodInfo().getTags().size() < 5) {
                info.getVodInfo().getTags().add(String.valueOf(uploadedSize));
            } else if (info.getVodInfo().getTags() != null && info.getVodInfo().getTags().size() >= 5) {
                info.getVodInfo().getTags().set(4, String.valueOf(uploadedSize));
            }

            info.getVodInfo().setFileSize(String.valueOf(totalSize));
            // Code 20051 carries the file info and both byte counts for progress display.
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEventUploadProgress(20051, info, uploadedSize, totalSize));
        }

        @Override
        public void onUploadFailed(UploadFileInfo info, String code, String message) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEventUploadProgress(21055, info));
        }

        @Override
        public void onUploadTokenExpired() {
            //可以重新获取上传上传地址和凭证文件
            refreshUploadAuth(currentFileInfo.getVodInfo().getTags().get(0));
        }

        @Override
        public void onUploadRetry(String code, String message) {
        }

        @Override
        public void onUploadRetryResume() {
        }

        @Override
        public void onUploadStarted(UploadFileInfo info) {
            currentFileInfo = info;
            // Tag 1 is the auth and tag 2 the address, matching the order in buildVodInfo.
            uploadClient.setUploadAuthAndAddress(info, info.getVodInfo().getTags().get(1), info.getVodInfo().getTags().get(2));
        }
    };

    private VodInfo buildVodInfo(String jsonData, String fileName, String aId, String uploadAddress, String uploadAuth) {
        VodInfo vodInfo = new VodInfo();
        // The task JSON rides in the description so the END success can read it back in
        // submitSurveyTask.
        vodInfo.setDesc(jsonData);
        vodInfo.setFileName(fileName);
        // 标签依次存放 AId、上传凭证、上传地址，供上传回调中取用
        List<String> tags = new ArrayList<>();
        tags.add(aId);
        tags.add(uploadAuth);
        tags.add(uploadAddress);
        tags.add("1");
        vodInfo.setTags(tags);

        return vodInfo;
    }

    /**
     * 提交调查任务
     */
    public synchronized void submitSurveyTask(UploadFileInfo info) {
        String jsonData = info.getVodInfo().getDesc();
        // Returns without a request or event when the description is empty or DateUtils2.isJson
        // rejects it.
        if (StringUtils.isEmpty(jsonData) || !DateUtils2.isJson(jsonData)) return;

        AddSurveyTaskRequest request = new Gson().fromJson(jsonData, AddSurveyTaskRequest.class);
        // Overwrites any FilePath in the parsed JSON with the URLs collected for this batch.
        request.FilePath = urlBuilder.toString();
        TeacherApi.getInstance().updateSurveyTaskNew(request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleAddTaskResponse(info, response), this::onSubmitError);
    }

    private void handleAddTaskResponse(UploadFileInfo info, CustomResponse response) {
        int code = response.code;
        urlBuilder = new StringBuilder();
        // Posts 21054 only on code 200 and 21055 otherwise, after resetting urlBuilder for the
        // next batch.
        if (code == 200) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEventUploadProgress(21054, info));
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEventUploadProgress(21055, info));
        }
    }

    public void refreshUploadAuth(String aId) {
        // Errors here share onSubmitError, so a failed refresh also resets urlBuilder and posts
        // 21055.
        TeacherApi.getInstance().refreshUploadVideo(aId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleRefreshAuthResponse(aId, response), this::onSubmitError);
    }

    private void handleRefreshAuthResponse(String aId, CreateUploadFileResponse response) {
        // A non-200 response leaves the upload paused and posts a failure event.
        if (response.code == 200) {
            // Resumes the paused transfer with the newly issued upload auth.
            uploadClient.resumeWithAuth(response.data.UploadAuth);
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEventUploadProgress(21055, currentFileInfo));
        }
    }

    public void onSubmitError(Throwable e) {
        CrashReport.postCatchedException(e);
        urlBuilder = new StringBuilder();
        // The event carries null info because this handler is shared by the submit and refresh
        // paths and has no file at hand.
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEventUploadProgress(21055, null));
    }
}
