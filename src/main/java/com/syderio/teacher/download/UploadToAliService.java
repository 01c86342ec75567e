/*
 * Runs as a started Android service that takes upload requests by intent, queues local files on
 * the Alibaba Cloud VOD upload client, and registers each finished file with the backend as a
 * video, a school album or student photos. onStartCommand either queues the file with a VodInfo
 * whose tags carry credentials and options, or skips straight to registration when the local
 * database already marks the path as uploaded. The client callbacks keep the database row status
 * and the shared BaseApp.isUploading flag in step, and post EventBus events for start, progress,
 * success and failure. Album and student-photo files arrive tagged START, MID and END, and their
 * ids and URLs gather in fileIds and fileUrls until END sends one backend request. onCreate must
 * run first because it builds the static client that the other methods use.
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
import com.alibaba.sdk.android.vod.upload.common.VodUploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.download.greendao.DBManager;
import com.syderio.teacher.download.greendao.FileUploadModel;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.MessageEventUploadProgress;
import com.syderio.teacher.model.request.UpdateAlyAlbumRequest;
import com.syderio.teacher.model.response.CreateUploadFileResponse;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.AliOssUtil;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadToAliService extends Service {


    /**
     * Built in onCreate and used by the callbacks, onStartCommand and the auth refresh, so it
     * stays null until the service has been created.
     */
    public static VODUploadClient uploadClient;
    /**
     * The file whose upload started most recently. Token expiry gives no file argument, so
     * onUploadTokenExpired, handleRefreshAuthResponse and handleError read this instead; it is
     * null before the first start callback.
     */
    private UploadFileInfo currentFileInfo;

    public static String region = "cn-shanghai";
    /**
     * Read only when onCreate configures the client, so a change affects only clients created
     * afterward.
     */
    public static boolean recordUploadProgress = true;
    public static String logTag = "UploadToAliService";
    /**
     * Shared by the START, MID and END callbacks of one batch; each backend response handler and
     * handleError replaces both lists with empty ones.
     */
    private ArrayList<String> fileIds = new ArrayList<>();//云相册和视频的fileID组
    private ArrayList<String> fileUrls = new ArrayList<>();//云相册和视频的url组

    /**
     * Each callback finds the FileUploadModel row by local file path, flips BaseApp.isUploading
     * when its state changes, and posts an event that screens can follow.
     */
    VODUploadCallback uploadCallback = new VODUploadCallback() {
        // 表示上传已开始，接着回调获取上传凭证
        @Override
        public void onUploadStarted(UploadFileInfo uploadFileInfo) {
            String log = logTag + "开始上传回调，获取上传凭证";

            String uuid = uploadFileInfo.getFilePath();
            // The 30021 event is posted only when the isUploading flag actually flips. The flag is
            // true while the client is moving bytes and false after failure, retry, expiry or
            // completion.
            if (!BaseApp.isUploading) {
                BaseApp.isUploading = true;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            // Kept so a later token-expiry callback knows which VOD id to refresh.
            currentFileInfo = uploadFileInfo;
            //把凭证发给阿里云
            uploadClient.setUploadAuthAndAddress(uploadFileInfo, uploadFileInfo.getVodInfo().getTags().get(1), uploadFileInfo.getVodInfo().getTags().get(2));
            // The same code 20069 is posted again after a successful credential refresh.
            EventBus.getDefault().post(new MessageEventUploadProgress(20069, uploadFileInfo));
        }

        // 文件上传成功
        @Override
        public void onUploadSucceed(UploadFileInfo info) {
            if (!BaseApp.isUploading) {
                BaseApp.isUploading = true;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            String filepath = info.getFilePath();
            String log = logTag + "上传完成回调->";
            // Status 0 set here is what onStartCommand checks to skip uploading the same path a
            // second time.
            FileUploadModel model = DBManager.getInstance().getFileUploadModelByLocalPath(info.getFilePath());
            if (model != null) {//更新数据库里的实例数据，等于是上传完成了
                // Tag 0 is the VOD id that came in the AId extra; storing it lets a later request
                // register the file without re-uploading.
                model.setFileId(info.getVodInfo().getTags().get(0));
                // The stored URL is the fixed CDN prefix joined with the object key that the
                // client reports.
                model.setUrl("https://cv2.cdn.example/" + info.getObject());
                model.setStatus(0);
                DBManager.getInstance().updateFileUpload(model);
            }
            List<String> bundle = info.getVodInfo().getTags();
            // The backend request is chosen from the VodInfo user data, which holds the file type.
            handleSucceededUpload(bundle, info);
        }

        // 文件上传失败
        @Override
        public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
            // Status 2 is not 0, so a later intent for the same path queues the file for upload
            // again.
            FileUploadModel model = DBManager.getInstance().getFileUploadModelByLocalPath(uploadFileInfo.getFilePath());
            if (model != null) {
                model.setStatus(2);
                DBManager.getInstance().updateFileUpload(model);
            }
            String log = logTag + "上传失败回调->";
            // The error code and message both end up in the packed log text.
            writeErrorLog("上传失败错误信息：" + message, uploadFileInfo.getFilePath(), "文件上传失败：" + code);
            if (BaseApp.isUploading) {
                BaseApp.isUploading = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            EventBus.getDefault().post(new MessageEventUploadProgress(20053, uploadFileInfo, code, message));

        }

        // 文件上传进度回调
        @Override
        public void onUploadProgress(UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {
            // Status 1 is written on every progress callback, which means one database update per
            // callback.
            FileUploadModel model = DBManager.getInstance().getFileUploadModelByLocalPath(uploadFileInfo.getFilePath());
            if (model != null) {
                model.setStatus(1);
                DBManager.getInstance().updateFileUpload(model);
            }
            String log = logTag + "上传进度回调->";
            String info = uploadedSize + "/" + totalSize;
            if (!BaseApp.isUploading) {
                BaseApp.isUploading = true;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            // buildVodInfo makes seven tags, indexes 0 to 6, so the first progress callback
            // appends uploadedSize as index 7 and each later one overwrites that last entry. For
            // example, progress 1048576 and then 2097152 leaves tag 7 as "2097152", the latest
            // byte count for listeners of 20051.
            if (uploadFileInfo.getVodInfo().getTags() != null && uploadFileInfo.getVodInfo().getTags().size() < 8) {
                uploadFileInfo.getVodInfo().getTags().add(String.valueOf(uploadedSize));
            } else if (uploadFileInfo.getVodInfo().getTags() != null && uploadFileInfo.getVodInfo().getTags().size() >= 8) {
                uploadFileInfo.getVodInfo().getTags().set(uploadFileInfo.getVodInfo().getTags().size() - 1, String.valueOf(uploadedSize));
            }

            // Total size is kept as a string on the VodInfo so it travels with the progress event.
            uploadFileInfo.getVodInfo().setFileSize(String.valueOf(totalSize));
            EventBus.getDefault().post(new MessageEventUploadProgress(20051, uploadFileInfo, uploadedSize, totalSize));

        }

        // 上传凭证或者STS token过期
        @Override
        public void onUploadTokenExpired() {
            if (BaseApp.isUploading) {
                BaseApp.isUploading = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            String log = logTag + "凭证过期回调->";
            String data = currentFileInfo.getVodInfo().getTags().get(0) + "->" + currentFileInfo.getFilePath();
            // Tag 0 is the VOD id the backend needs to issue a new credential; the upload resumes
            // only when handleRefreshAuthResponse gets code 200.
            requestRefreshUploadAuth(currentFileInfo.getVodInfo().getTags().get(0));//重新获取上传凭证
        }

        // 上传重试开始
        @Override
        public void onUploadRetry(String code, String message) {
            // Retry callbacks only clear the flag, and the next progress or success callback sets
            // it again.
            if (BaseApp.isUploading) {
                BaseApp.isUploading = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
        }

        // 上传重试结束
        @Override
        public void onUploadRetryResume() {
            if (BaseApp.isUploading) {
                BaseApp.isUploading = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }

        }

    };

    /**
     * Zips the file at filePath together with the message text into a temp file named from the
     * current milliseconds, then hands it to AliOssUtil.
     */
    private void writeErrorLog(String message, String filePath, String logMessage) {
        new AliOssUtil().uploadLogWithCheck(filePath, FileUtils2.getTempPath() + TimeUtils.getNowMills() + "_temp.zip", "视频上传失败：" + message + " 错误详细信息：" + logMessage);
    }

    /**
     * Needs the null check because handleUploadedFile passes a null UploadFileInfo for files
     * already uploaded, and currentFileInfo is null before any start.
     */
    private static String filePathOf(UploadFileInfo info) {
        return info != null ? info.getFilePath() : null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        // Used only through startService, so no binder is offered.
        return null;
    }

    @Override
    public void onCreate() {

        String log = logTag + "创建上传服务";

        // A new client is created on each onCreate and stored in the static field.
        uploadClient = new VODUploadClientImpl(this);
        // 在文件上传之前设置所属的region
        uploadClient.setRegion(region);
        // Transcoding is off and the no-transcode template group is set, so files are stored as
        // sent.
        uploadClient.setTranscodeMode(false);
        uploadClient.setTemplateGroupId("VOD_NO_TRANSCODE");
        uploadClient.setRecordUploadProgressEnabled(recordUploadProgress);
        // init attaches the callbacks above, so it has to be called before any file is queued.
        uploadClient.init(uploadCallback);
        // Parts are 1 * 1024 * 1024 = 1048576 bytes each.
        uploadClient.setPartSize(1 * 1024 * 1024);
        super.onCreate();

    }

    //创建点播视频
    public synchronized void createVideo(final String AId, final String fildId, String titile, String remark, final int Level, final UploadFileInfo uploadFileInfo) {
        // Registers an uploaded video under the class id saved in SharedPreferences; the request
        // runs on the io scheduler and its result is handled on the main thread. The subscription
        // field holds only this latest request for onDestroy to cancel.
        subscription
                = TeacherApi.getInstance().createAlyVideo(AId, fildId, titile, remark,
                SPUtils.getInstance().getString("classId"), "", Level)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleCreateVideoResponse(uploadFileInfo, AId, fildId, titile, remark, Level, response);
                }, throwable -> handleError(throwable));
    }


    /**
     * Has three outcomes: code 200 with data true succeeds, code 200 with data false schedules a
     * delayed retry, and any other code fails at once with a log.
     */
    private void handleCreateVideoResponse(final UploadFileInfo uploadFileInfo, final String AId, final String fildId, String titile, String remark, final int Level, CustomResponse response) {
        int code = response.code;
        if (code == 200 && response.data) {
            String log = logTag + "上传完成->创建校园视频完成->";
            String filepath = filePathOf(uploadFileInfo);
            // Resetting here lets the next video start its retries from zero.
            retryCount = 0;
            // On success, the stored upload tasks are deleted through deleteAllSchoolActivity.
            DBManager.getInstance().deleteAllSchoolActivity();//上传完成，删除上传任务
            if (BaseApp.isUploading) {
                BaseApp.isUploading = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            EventBus.getDefault().post(new MessageEventUploadProgress(20052, uploadFileInfo));
        } else if (code == 200) {
            // The counter is 0 at the first response, and each delayed run calls createVideo and
            // then increments it. So responses seen at counts 0 to 9 schedule ten more calls 10
            // seconds apart, and a false response at count 10 writes the error log and posts
            // 20053.
            if (retryCount < 10) {
                // Posting to the main handler runs the retry on the main thread, the same thread
                // that handles responses.
                BaseApp.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        createVideo(AId, fildId, titile, remark, Level, uploadFileInfo);
                        retryCount++;
                    }
                }, 10 * 1000);
            } else {

                String log = logTag + "上传完成->创建校园视频失败->";
                String data = filePathOf(uploadFileInfo) + "-->" + response.msg + "->" + AId + "->" + titile;
                writeErrorLog("上传失败接口CreateAlyVideo报错：" + response.msg, filePathOf(uploadFileInfo), "文件上传失败：AId:" + AId + " path:" + fildId + " title:" + titile + " remark:" + remark + " level:" + Level + " classId:" + SPUtils.getInstance().getString("classId"));
                EventBus.getDefault().post(new MessageEventUploadProgress(20053, uploadFileInfo));
            }

        } else {
            if (BaseApp.isUploading) {
                BaseApp.isUploading = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            String log = logTag + "上传完成->创建校园视频失败->";
            String msg = response.msg;
            // A null server message falls back to the localized server-error string before it goes
            // into the log.
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.server_error);
            }
            String data = filePathOf(uploadFileInfo) + "-->" + response.msg + "->" + AId + "->" + titile + " 错误信息：" + ErrorMessageUtil.getErrorMessage(response.code, msg);
            writeErrorLog("上传失败接口CreateAlyVideo报错：" + msg, filePathOf(uploadFileInfo), data);
            EventBus.getDefault().post(new MessageEventUploadProgress(20053, uploadFileInfo));

        }
    }

    //创建云相册
    public synchronized void createSchoolActivity(int albumType, int toNotSorting, String title, String
            remark, int level, UploadFileInfo uploadFileInfo, ArrayList<String> imgPaths) {
        // The imgPaths argument receives the collected VOD file ids from handleSucceededUpload or
        // handleUploadedFile.
        subscription = TeacherApi.getInstance().createAlyAlbum(albumType, toNotSorting, title, remark,
                SPUtils.getInstance().getString("classId"), "", level, imgPaths)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleAlbumPhotosResponse(imgPaths, uploadFileInfo, response);
                }, throwable -> handleError(throwable));
    }


    /**
     * Both lists are replaced before the branch, so the next batch starts empty whatever the
     * result. Only the code is checked here, not response.data.
     */
    private void handleAlbumPhotosResponse(ArrayList<String> imgPaths, UploadFileInfo uploadFileInfo, CustomResponse response) {
        int code = response.code;
        fileIds = new ArrayList<>();//每次请求参数之后，情况参数数据
        fileUrls = new ArrayList<>();//每次请求参数之后，情况参数数据
        if (code == 200) {
            String log = logTag + "上传完成->创建校园风采照片完成->";
            String data = imgPaths.size() + "张照片";
            // Album creation and video success delete the stored tasks; student-photo success does
            // not.
            DBManager.getInstance().deleteAllSchoolActivity();//上传完成，删除上传任务
            if (BaseApp.isUploading) {
                BaseApp.isUploading = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            EventBus.getDefault().post(new MessageEventUploadProgress(20052, uploadFileInfo));
        } else {
            if (BaseApp.isUploading) {
                BaseApp.isUploading = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            String log = logTag + "上传完成->创建校园风采照片失败->";
            String data = imgPaths.size() + "张照片";
            EventBus.getDefault().post(new MessageEventUploadProgress(20053, uploadFileInfo));
        }
    }

    //上传学生个人照片
    public synchronized void createStudentPhotos(UploadFileInfo uploadFileInfo, ArrayList<String> imgPaths) {
        // Sends every collected id for the batch in one request.
        subscription = TeacherApi.getInstance().uploadAlyStudentImage(SPUtils.getInstance().getString("classId"), "", imgPaths)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleStudentPhotosResponse(imgPaths, uploadFileInfo, response);
                }, throwable -> handleError(throwable));
    }

    private void handleStudentPhotosResponse(ArrayList<String> imgPaths, UploadFileInfo uploadFileInfo, CustomResponse response) {
        int code = response.code;
        fileIds = new ArrayList<>();//每次请求参数之后，情况参数数据
        fileUrls = new ArrayList<>();//每次请求参数之后，情况参数数据
        if (code == 200) {
            String log = logTag + "上传完成->创建学生个人照片完成->";
            String data = imgPaths.size() + "张照片";
            if (BaseApp.isUploading) {
                BaseApp.isUploading = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            EventBus.getDefault().post(new MessageEventUploadProgress(20052, uploadFileInfo));
        } else {
            if (BaseApp.isUploading) {
                BaseApp.isUploading = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            String log = logTag + "上传完成->创建学生个人照片失败->";
            String data = imgPaths.size() + "张照片";
            EventBus.getDefault().post(new MessageEventUploadProgress(20053, uploadFileInfo));
        }
    }

    /**
     * Does the same dispatch as handleSucceededUpload, but for a path the database already marks
     * as uploaded. "0" registers a video at once, while "1" and "2" add to the batch and send it
     * at END. Any other fileType or tag does nothing.
     */
    public void handleUploadedFile(String fileType, String fileId, int isSorting, String title, String text, int level, String createTag, int albumId, String url, UploadFileInfo uploadFileInfo, boolean isEdit, String albumIdToUpdate
    ) {
        // 处理上传完成的文件信息
        switch (fileType) {
            case "0":
                retryCount = 0;
                // Only the video case adds the CDN prefix to url; the batch cases below store it
                // as given.
                createVideo(fileId, "https://cv2.cdn.example/" + url, title, text, level, uploadFileInfo);//阿里视频处理
                break;
            case "1":
                // Tags are expected in the order START, MID, END, because a MID that comes before
                // any START appends to whatever the lists still hold.
                switch (createTag) {
                    case "START":
                        String log = logTag + "上传完成回调->START";
                        String data = fileIds.size() + "";
                        // START replaces both fileIds and fileUrls so each batch begins empty.
                        fileIds = new ArrayList<>();
                        fileUrls = new ArrayList<>();
                        fileIds.add(fileId);
                        fileUrls.add(url);

                        break;
                    case "MID":
                        log = logTag + "上传完成回调->MID";
                        data = fileIds.size() + "";
                        fileIds.add(fileId);
                        fileUrls.add(url);
                        break;
                    case "END":
                        log = logTag + "上传完成回调->END";
                        data = fileIds.size() + "";
                        fileIds.add(fileId);
                        fileUrls.add(url);
                        // Editing sends the collected URLs to updateAlbum, while creating sends
                        // the collected ids.
                        if (isEdit) {
                            updateAlbum(albumIdToUpdate, title, text, level, uploadFileInfo, fileUrls, isSorting);//更新学校云相册
                        } else {
                            createSchoolActivity(albumId, isSorting, title, text, level, uploadFileInfo, fileIds);//上传学校云相册
                        }
                        break;
                }
                break;
            case "2":
                switch (createTag) {
                    case "START":
                        String log = logTag + "上传完成回调->START";
                        String data = fileIds.size() + "";
                        // Here START replaces only fileIds; createStudentPhotos reads only the
                        // ids.
                        fileIds = new ArrayList<>();
                        fileIds.add(fileId);
                        fileUrls.add(url);
                        break;
                    case "MID":
                        log = logTag + "上传完成回调->MID";
                        data = fileIds.size() + "";
                        fileIds.add(fileId);
                        fileUrls.add(url);
                        break;
                    case "END":
                        log = logTag + "上传完成回调->END";
                        data = fileIds.size() + "";
                        fileIds.add(fileId);
                        fileUrls.add(url);
                        createStudentPhotos(uploadFileInfo, fileIds);//上传学生照片
                        break;
                }
                break;
        }
    }

    ////////////////处理上传完成回调///////////////////

    public void handleSucceededUpload(List<String> bundle, UploadFileInfo info) {
        // The user data holds the file type and the file name holds the batch tag, as arranged by
        // the buildVodInfo call in onStartCommand. bundle is the tag list: 3 is the level, 4 the
        // sorting flag, 5 the edit flag, 6 the album id.
        if (info.getVodInfo().getUserData().equals("0")) {
            retryCount = 0;
            // Tag 3 was written with String.valueOf(level), so parseInt gets back the same number.
            createVideo(bundle.get(0), "https://cv2.cdn.example/" + info.getObject(), info.getVodInfo().getTitle(), info.getVodInfo().getDesc(), Integer.parseInt(bundle.get(3)), info);
        } else if (info.getVodInfo().getUserData().equals("1")) {
            switch (info.getVodInfo().getFileName()) {
                case "START":
                    String log = logTag + "上传完成回调->START";
                    String data = fileIds.size() + "";
                    fileIds = new ArrayList<>();
                    fileUrls = new ArrayList<>();
                    fileIds.add(info.getVodInfo().getTags().get(0));
                    fileUrls.add("https://cv2.cdn.example/" + info.getObject());
                    break;
                case "MID":
                    log = logTag + "上传完成回调->MID";
                    data = fileIds.size() + "";
                    fileIds.add(info.getVodInfo().getTags().get(0));
                    fileUrls.add("https://cv2.cdn.example/" + info.getObject());
                    break;
                case "END":
                    log = logTag + "上传完成回调->END";
                    data = fileIds.size() + "";
                    fileIds.add(info.getVodInfo().getTags().get(0));
                    fileUrls.add("https://cv2.cdn.example/" + info.getObject());
                    // Tag 5 is "true" or "false" from the IsEdit extra; tag 6 is the album to
                    // update, or "none".
                    if (bundle.get(5).equals("true")) {
                        updateAlbum(bundle.get(6), info.getVodInfo().getTitle(), info.getVodInfo().getDesc(), Integer.parseInt(bundle.get(3)), info, fileUrls, Integer.parseInt(bundle.get(4)));
                    } else {
                        // The category id carries the album type from the Type extra.
                        createSchoolActivity(info.getVodInfo().getCateId(), Integer.parseInt(bundle.get(4)), info.getVodInfo().getTitle(), info.getVodInfo().getDesc(), Integer.parseInt(bundle.get(3)), info, fileIds);
                    }
                    break;
            }
        } else if (info.getVodInfo().getUserData().equals("2")) {
            switch (info.getVodInfo().getFileName()) {
                case "START":
                    String log = logTag + "上传完成回调->START";
                    String data = fileIds.size() + "";
                    fileIds = new ArrayList<>();
                    fileIds.add(info.getVodInfo().getTags().get(0));
                    fileUrls.add("https://cv2.cdn.example/" + info.getObject());
                    break;
                case "MID":
                    log = logTag + "上传完成回调->MID";
                    data = fileIds.size() + "";
                    fileIds.add(info.getVodInfo().getTags().get(0));
                    fileUrls.add("https://cv2.cdn.example/" + info.getObject());
                    break;
                case "END":
                    log = logTag + "上传完成回调->END";
                    data = fileIds.size() + "";
                    fileIds.add(info.getVodInfo().getTags().get(0));
                    fileUrls.add("https://cv2.cdn.example/" + info.getObject());
                    createStudentPhotos(info, fileIds);
                    break;
            }
        }
    }

    /**
     * Builds the VodInfo that goes with the file through the client and comes back in every
     * callback. The tag order is 0 VOD id, 1 upload auth, 2 upload address, 3 level, 4 sorting
     * flag, 5 edit flag, 6 album id or "none"; the callbacks read these by index, so the order
     * must stay. onStartCommand passes the file type as createTag and the batch tag as albumId, so
     * the user data gets the type and the file name gets the tag.
     */
    private VodInfo buildVodInfo(String titile, String text, int level, String createTag, String albumId, String uploadAuth, String uploadAddress, String fileId, int isSorting, int albumType, boolean isEdit, String albumIdToUpdate) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle(titile);
        vodInfo.setUserData(createTag);
        vodInfo.setDesc(text);
        vodInfo.setIsProcess(true);
        vodInfo.setCateId(albumType);
        vodInfo.setFileName(albumId);
        ArrayList<String> list = new ArrayList<>();
        list.add(fileId);//点播视频阿里id
        list.add(uploadAuth);//上传视频凭证
        list.add(uploadAddress);//上传视频图片地址
        list.add(String.valueOf(level));
        list.add(String.valueOf(isSorting));
        list.add(isEdit ? "true" : "false");
        // An empty or null album id is stored as "none", so tag 6 is always a non-empty string.
        list.add(StringUtils.isEmpty(albumIdToUpdate) ? "none" : albumIdToUpdate);
        vodInfo.setTags(list);
        vodInfo.setIsShowWaterMark(false);
        return vodInfo;
    }

    /**
     * Holds only the most recent backend request; a new request overwrites it without
     * unsubscribing the previous one.
     */
    private Subscription subscription;

    /**
     * Extras carry the path, texts, credentials and options for one file; a null intent does
     * nothing, and an intent with no extras resumes the client.
     */
    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String filePath = bundle.getString("filePath");
                String titile = bundle.getString("Title");
                String text = bundle.getString("Remark");
                String flieType = bundle.getString("fileType");
                String createTag = bundle.getString("CREATE_TAG");

                String uploadAuth = bundle.getString("uploadAuth"); //视频凭证
                String uploadAddress = bundle.getString("uploadAddress"); //图片地址
                String aIdCallBack = bundle.getString("AId"); //视频阿里云空间id
                String url = bundle.getString("url"); //图片路径
                int level = bundle.getInt("Level"); //视频或图片上传为全校/本班可见
                int isSorting = bundle.getInt("ToNotSorting");//是否上传到校园风采
                int albumType = bundle.getInt("Type");//相册类型
                boolean isEdit = bundle.getBoolean("IsEdit", false);
                String albumIdToUpdate = bundle.getString("albumId");//要更新的相册id
                String log = logTag + "开始服务-->添加文件";
                String data = filePath + "-->" + titile + "-->" + text + "-->" + level;

                // A row with status 0 means the bytes are already on VOD, so the stored file id
                // goes straight to registration with a null UploadFileInfo and no upload.
                FileUploadModel uploadModel = DBManager.getInstance().getFileUploadModelByLocalPath(filePath);
                if (uploadModel != null && uploadModel.getStatus() == 0) {//拿到的数据库模型不为空，且已经上传成功了
                    handleUploadedFile(flieType, uploadModel.getFileId(), isSorting, titile, text, level, createTag, albumType, url, null, isEdit, albumIdToUpdate);
                } else {
                    VodInfo vodInfo = buildVodInfo(titile, text, level, flieType, createTag, uploadAuth, uploadAddress, aIdCallBack, isSorting, albumType, isEdit, albumIdToUpdate);
                    // addFile only queues; start is called only when the client is not already
                    // STARTED, so intents that come during an upload just join the queue.
                    uploadClient.addFile(filePath, vodInfo);
                    if (uploadClient.getStatus() != VodUploadStateType.STARTED) {
                        String log2 = logTag + "启动上传";
                        String data2 = uploadClient.getStatus() + "";
                        // The flag is set here and 30021 is posted when it flips.
                        if (!BaseApp.isUploading) {
                            BaseApp.isUploading = true;
                            EventBus.getDefault().post(new MessageEvent(30021));
                        }
                        uploadClient.start();
                    }
                }
            } else {//断点续传直接Resume
                // An intent with no extras resumes an interrupted upload from where it stopped.
                uploadClient.resume();
            }
        }
        return super.onStartCommand(intent, flag, startId);
    }

    /**
     * Counts createVideo retries for the current video; it is reset to 0 before each new video.
     */
    private int retryCount = 0;

    /**
     * Fetches a new upload credential for the given VOD id; the result goes to
     * handleRefreshAuthResponse on the main thread, and a failure goes to handleError.
     */
    public void requestRefreshUploadAuth(String AliId) {
        subscription
                = TeacherApi.getInstance().refreshUploadVideo(AliId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleRefreshAuthResponse(AliId, response);
                }, throwable -> handleError(throwable));
    }

    private void handleRefreshAuthResponse(String AliId, CreateUploadFileResponse response) {
        int code = response.code;
        if (code == 200) {
            String log = logTag + "凭证过期后，重新获取上传凭证成功";
            // Only code 200 resumes the client. Any other code reports the upload as failed.
            uploadClient.resumeWithAuth(response.data.UploadAuth);//阿里的重传方法
            // Posting with currentFileInfo tells listeners which file resumed, using the same code
            // as a fresh start.
            EventBus.getDefault().post(new MessageEventUploadProgress(20069, currentFileInfo));
        } else {
            EventBus.getDefault().post(new MessageEventUploadProgress(20053, currentFileInfo));
        }
    }

    /**
     * Shared failure path for every backend request: it reports the throwable to the crash
     * reporter, empties the batch lists, clears the flag, writes a log for the current file's
     * path, and posts 20053 with no file info.
     */
    public void handleError(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
        fileIds = new ArrayList<>();//每次请求参数之后，情况参数数据
        fileUrls = new ArrayList<>();//每次请求参数之后，情况参数数据
        if (BaseApp.isUploading) {
            BaseApp.isUploading = false;
            EventBus.getDefault().post(new MessageEvent(30021));
        }
        writeErrorLog("上传失败错误信息：" + throwable.toString(), filePathOf(currentFileInfo), "文件上传失败：" + throwable.getCause());
        EventBus.getDefault().post(new MessageEventUploadProgress(20053, null));
    }
    ////////////////end/////////////////////////////

    //更新学校云相册
    public void updateAlbum(String updateAlbumId, String title, String remark, int level, UploadFileInfo uploadFileInfo, ArrayList<String> imgPaths, int toNotSorting) {
        // The request type is fixed at 1, and its image paths are the collected URLs rather than
        // ids.
        UpdateAlyAlbumRequest request = new UpdateAlyAlbumRequest();
        request.setAlbumId(updateAlbumId);
        request.setType(1);
        request.setTitle(title);
        request.setRemark(remark);
        request.setClassId(SPUtils.getInstance().getString("classId"));
        request.setLevel(level);
        request.setImgPaths(imgPaths);
        request.setToNotSorting(toNotSorting);
        subscription = TeacherApi.getInstance().updateAlyAlbum(request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleUpdateAlbumResponse(uploadFileInfo, response);
                }, throwable -> handleError(throwable));
    }

    /**
     * Works like the album-create handler: the lists are reset first, only the code decides the
     * result, and success deletes the stored tasks.
     */
    private void handleUpdateAlbumResponse(UploadFileInfo uploadFileInfo, CustomResponse response) {
        int code = response.code;
        fileIds = new ArrayList<>();//每次请求参数之后，情况参数数据
        fileUrls = new ArrayList<>();//每次请求参数之后，情况参数数据
        if (code == 200) {
            DBManager.getInstance().deleteAllSchoolActivity();//上传完成，删除上传任务
            if (BaseApp.isUploading) {
                BaseApp.isUploading = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            EventBus.getDefault().post(new MessageEventUploadProgress(20052, uploadFileInfo));
        } else {
            if (BaseApp.isUploading) {
                BaseApp.isUploading = false;
                EventBus.getDefault().post(new MessageEvent(30021));
            }
            EventBus.getDefault().post(new MessageEventUploadProgress(20053, uploadFileInfo));
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the pending backend request and stops the VOD client.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        String log = logTag + "上传服务销毁";
        String data = uploadClient.getStatus() + "";
        // The pending request is cancelled before the client stops, so no response handler runs
        // after shutdown; the flag is then cleared so listeners stop showing an upload.
        uploadClient.stop();
        if (BaseApp.isUploading) {
            BaseApp.isUploading = false;
            EventBus.getDefault().post(new MessageEvent(30021));
        }
        super.onDestroy();
    }
}
