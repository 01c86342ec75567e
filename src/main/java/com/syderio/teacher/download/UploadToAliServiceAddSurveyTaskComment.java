/*
 * Uploads a batch of picked media files through the VOD upload client and, once the file marked
 * last finishes, posts a comment carrying the comma-joined uploaded URLs. The queueing, per-file
 * auth and URL collection work as in the survey-task upload service. The difference is the final
 * step: the JSON desc is parsed into a TaskComment, enriched with the URLs and a stored head
 * image, written back into the file's desc, and sent through addComment. Progress is forwarded to
 * listeners as well as results, all as EventBus messages, and the shared uploadedUrls builder
 * links the callbacks to the submission.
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
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageEventUploadProgress;
import com.syderio.teacher.model.bean.TaskComment;
import com.syderio.teacher.model.bean.UploadDataBean;
import com.syderio.teacher.model.response.CreateUploadFileResponse;
import com.syderio.teacher.model.response.CustomResponse2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.FileUtils2;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;

import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadToAliServiceAddSurveyTaskComment extends Service {
    //添加评论的视频上传
    public static String TAG = "UploadToAliServiceAddSurveyTask";
    //当前上传的文件信息
    private UploadFileInfo currentFileInfo;
    //上传文件的时候传入的文件信息
    public ArrayList<UploadDataBean> uploadDataList;
    /**
     * Created and initialised in onCreate; onStartCommand and the callbacks assume it exists.
     */
    public VODUploadClient uploadClient;
    public static String REGION = "cn-shanghai";
    /**
     * Stays null until a non-empty batch is queued; onUploadSucceed appends to it without a null
     * check.
     */
    private StringBuilder uploadedUrls;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        String createTaskService = TAG + "创建上传服务";
        uploadClient = new VODUploadClientImpl(this);
        uploadClient.setRegion(REGION);
        uploadClient.setTranscodeMode(false);//视频不转码
        uploadClient.setTemplateGroupId("VOD_NO_TRANSCODE");//设置不转码截图模板
        // Progress recording follows the constant on UploadToAliServiceAddNotice, shared with the
        // other upload services.
        uploadClient.setRecordUploadProgressEnabled(UploadToAliServiceAddNotice.RECORD_ENABLED);
        uploadClient.init(uploadCallback);
        // Each uploaded part is 1,048,576 bytes.
        uploadClient.setPartSize(1 * 1024 * 1024L);
        super.onCreate();
    }
    @Override
    public void onDestroy() {
        String destroyTaskService = TAG + "上传服务销毁";
        String statusService =  uploadClient.getStatus()+"";
        super.onDestroy();
    }



    //添加评论接口回调
    private void handleAddSurveyResponse(UploadFileInfo info, CustomResponse2 response) {
        int code = response.code;
        //清空文件地址
        uploadedUrls = new StringBuilder();
        //200且返回数据不为空的时候接口调用成功
        if (code == 200&&!StringUtils.isEmpty(response.data)) {
            EventBus.getDefault().post(new MessageEventUploadProgress(30002, info));
        } else {
            EventBus.getDefault().post(new MessageEventUploadProgress(30003, info));
        }
    }
    //所有文件上传完成后提交评论
    public synchronized void addSurveyTask(UploadFileInfo info) {
        // 参数
        String desc = info.getVodInfo().getDesc();
        // No comment is sent, and no event is posted, unless the desc is non-empty JSON. The
        // method is synchronized, so concurrent END callbacks are serialised.
        if (!StringUtils.isEmpty(desc) && DateUtils2.isJson(desc)) {
            TaskComment taskComment = new Gson().fromJson(desc, TaskComment.class);
            // Built as in onUploadSucceed: every START file's URL is followed by a comma and the
            // END file's URL closes the list.
            taskComment.FilePath = uploadedUrls.toString();
            //从sp当中获取得到用户头像
            taskComment.HeadImg = SPUtils.getInstance().getString("userHeadImageUrl");
            // The enriched comment, with FilePath and HeadImg, is written back into the desc, so
            // listeners receiving this info see the full comment.
            info.getVodInfo().setDesc(new Gson().toJson(taskComment));
            // Only the content, TaskStateId and FilePath go to the server. HeadImg is carried in
            // the desc alone. The request runs on io and the result returns on the main thread.
            TeacherApi.getInstance().addComment(taskComment.Content, taskComment.TaskStateId,taskComment.FilePath).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> handleAddSurveyResponse(info, response), this::onAddSurveyError);
        }
    }
    //接口请求出错
    public void onAddSurveyError(Throwable throwable) {
        CrashReport.postCatchedException(throwable);//上报异常
        uploadedUrls = new StringBuilder();
        // Null info is posted because this handler also serves auth-refresh errors, where no file
        // is passed in.
        EventBus.getDefault().post(new MessageEventUploadProgress(30003, null));
    }

    //上传回调
    VODUploadCallback uploadCallback = new VODUploadCallback() {
        //上传开始
        @Override
        public void onUploadStarted(final UploadFileInfo info) {
            String receiveTokenTask = TAG + "开始上传回调，获取上传凭证";
            String pathAls = "" + info.getFilePath();
            // Saved for onUploadTokenExpired, which is called without file info.
            currentFileInfo = info;
            // Tags 1 and 2 are the auth and address, placed there by buildVodInfo.
            uploadClient.setUploadAuthAndAddress(info, info.getVodInfo().getTags().get(1), info.getVodInfo().getTags().get(2));
        }
        //上传完成
        @Override
        public void onUploadSucceed(UploadFileInfo info) {
            String finishUploading = TAG + "上传完成回调->";
            String name = info.getFilePath();
            String fileName = info.getVodInfo().getFileName();
            // A START file's URL gets a trailing comma. The END file's URL closes the list and
            // triggers the comment request.
            switch (fileName) {
                case "START":
                    uploadedUrls.append("https://cv2.video.example/").append(info.getObject()).append(",");
                    break;
                case "END":
                    uploadedUrls.append("https://cv2.video.example/").append(info.getObject());
                    addSurveyTask(info);
                    break;
            }
        }
        //上传失败
        @Override
        public void onUploadFailed(UploadFileInfo info, String code, String message) {
            String errorTask = TAG + "上传失败回调->";
            // Reports a failed file with its info; the upload flow here does not reset
            // uploadedUrls.
            EventBus.getDefault().post(new MessageEventUploadProgress(30003, info));
        }
        //上传进度
        @Override
        public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
            String uploadProgressTask = TAG + "上传进度回调->";
            String totalText = uploadedSize + "/" + totalSize;
            // The fifth tag (index 4) holds the latest uploadedSize. It is appended on the first
            // callback, when four tags exist, and replaced on later ones.
            if (info.getVodInfo().getTags() != null && info.getVodInfo().getTags().size() < 5) {
                info.getVodInfo().getTags().add(String.valueOf(uploadedSize));
            } else if (info.getVodInfo().getTags() != null && info.getVodInfo().getTags().size() >= 5) {
                info.getVodInfo().getTags().set(4, String.valueOf(uploadedSize));
            }
            info.getVodInfo().setFileSize(String.valueOf(totalSize));
            // Listeners get byte counts directly, for example 524288 of 2097152 bytes uploaded,
            // along with the file info.
            EventBus.getDefault().post(new MessageEventUploadProgress(20051, info,uploadedSize,totalSize));
        }
        //上传凭证过期，重新获取上传凭证
        @Override
        public void onUploadTokenExpired() {
            String errorUploadTask = TAG + "凭证过期回调->";
            String nameFile = currentFileInfo.getVodInfo().getTags().get(0) + "->" + currentFileInfo.getFilePath();
            //重新获取凭证
            refreshUploadAuth(currentFileInfo.getVodInfo().getTags().get(0));
        }
        //上传失败重试
        @Override
        public void onUploadRetry(String code, String message) {
        }
        //上传失败重试resume
        @Override
        public void onUploadRetryResume() {
        }
    };
    //根据AId重新获取上传凭证
    public void refreshUploadAuth(String aId) {
        // Refresh errors share onAddSurveyError, which reports 30003 with null info.
        TeacherApi.getInstance().refreshUploadVideo(aId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onRefreshAuthResponse(aId, response), this::onAddSurveyError);
    }
    private void onRefreshAuthResponse(String aId, CreateUploadFileResponse response) {
        if (response.code == 200) {
            String opreationText = TAG + "凭证过期后，重新获取上传凭证成功";
            // Continues the paused upload with the freshly issued auth.
            uploadClient.resumeWithAuth(response.data.UploadAuth);
        } else {
            // A rejected refresh is reported against the file being uploaded. Unlike a submission
            // result, this path does not clear uploadedUrls.
            EventBus.getDefault().post(new MessageEventUploadProgress(30003, currentFileInfo));
        }
    }
    //为每个上传文件构建VodInfo，tags依次为AId、上传凭证、上传地址
    private VodInfo buildVodInfo(String descContent, String filerName, String aId, String uploadImageUrl,String auth) {
        // Tags are AId, auth, address and the constant "1", in that order. The callbacks read them
        // by these positions, and progress adds index 4.
        VodInfo vodInfo = new VodInfo();
        vodInfo.setDesc(descContent);
        vodInfo.setFileName(filerName);
        List<String> wayList = new ArrayList<>();
        wayList.add(aId);
        wayList.add(auth);
        wayList.add(uploadImageUrl);
        wayList.add("1");
        vodInfo.setTags(wayList);
        return vodInfo;
    }
    //开始上传
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String uploadFile = null;
        // A null intent does nothing. Present extras queue a new batch, and missing extras resume
        // the client's existing queue.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if(bundle!=null){
                uploadFile = bundle.getString("jsonData");
                List<LocalMedia> list = (ArrayList<LocalMedia>) bundle.getSerializable("selectListActivity");
                // Entries are paired with the media list by index k, so there must be at least as
                // many, each in the same order as the media.
                uploadDataList = (ArrayList<UploadDataBean>) bundle.getSerializable("data");
                if(list!=null&&list.size()>0){
                    uploadedUrls = new StringBuilder();
                    for(int k = 0; k<list.size();k++){
                        // The final file alone is marked END. With two files the markers are
                        // START, END.
                        if(k==list.size()-1){
                            uploadClient.addFile(FileUtils2.getMediaPath(list.get(k)),
                                    buildVodInfo(uploadFile, "END", uploadDataList.get(k).AId, uploadDataList.get(k).UploadAddress,uploadDataList.get(k).UploadAuth));
                        }else{
                            uploadClient.addFile(FileUtils2.getMediaPath(list.get(k)),
                                    buildVodInfo(uploadFile, "START", uploadDataList.get(k).AId, uploadDataList.get(k).UploadAddress,uploadDataList.get(k).UploadAuth));
                        }
                    }
                    String startUpload = TAG + "启动上传";
                    String statusUpload = "" + uploadClient.getStatus();
                    // Begins uploading the queued files, after which the callbacks drive URL
                    // collection and submission.
                    uploadClient.start();
                }
            }else{
                uploadClient.resume();
            }
        }
        // Returns Service's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }
}
