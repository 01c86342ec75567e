package com.syderio.teacher.util;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.common.UploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.view.MarkerHolder;
import com.syderio.teacher.view.MessageListener;
import com.syderio.teacher.view.TextListener;
import com.syderio.teacher.download.UploadToAliService;
import com.syderio.teacher.model.bean.AlbumMadePersonalPhoto;
import com.syderio.teacher.model.bean.AlbumPicBean;
import com.syderio.teacher.model.bean.CallAppInfoBean;
import com.syderio.teacher.model.bean.DeviceBean;
import com.syderio.teacher.model.bean.DeviceConfig;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.response.CreateUploadImageResponse;
import com.syderio.teacher.ui.activity.AlbumMadePreviewMainActivity;
import com.syderio.teacher.ui.activity.CampusBroadcastMainActivity;
import com.syderio.teacher.ui.activity.CampusDeviceDetailMainActivity;
import com.syderio.teacher.ui.activity.CampusDeviceSetVolMainActivity;
import com.syderio.teacher.ui.activity.VideoViewFullScreenActivity;
import com.syderio.teacher.ui.activity.WebViewActivity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.fragment.AlbumMadePicSelectMainFragment;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.widget.dialog.listener.DismissListener;
import com.syderio.teacher.widget.statusbar.StatusBarUtil;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionResultCallback;
import com.luck.picture.lib.permissions.PermissionUtil;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.google.gson.Gson;

import rx.Subscription;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WebJsBridge {

    /**
     * Single client reused by every image and video batch; built once by initUploadClient, which
     * the constructor calls, and emptied with pause, stop and clearFiles before each new batch.
     */
    public VODUploadClient uploadClient;
    public WebViewActivity activity;
    /**
     * Set by the page through setDisableBackBtn and exposed through isDisableBackBtn; starts
     * false, so the back key works until the page changes it.
     */
    private boolean disableBackBtn = false;//是否禁用物理返回键
    /**
     * Static, so it is shared by every bridge instance; getPermission sets it to true right after
     * issuing the request, without waiting for the user's answer, and the selector entry points
     * check only this flag.
     */
    private static boolean permissionGranted;
    /**
     * Handoff from a selector callback to uploadSelectedRunnable: assigned just before the
     * compression thread starts, so the runnable reads the list of the most recent selection.
     */
    private ArrayList<LocalMedia> selectedMedia;
    /**
     * Extra photos appended to an image result as 1^path^fileId entries; set by uploadImages,
     * where it may be null, and cleared by uploadVideos so a video batch does not carry stale
     * ones.
     */
    private ArrayList<AlbumMadePersonalPhoto> personalPhotos;
    /**
     * True while a video cut or an upload is in progress and exposed through isUploading; cleared
     * when the END file succeeds, on failure, token expiry, cancellation, request errors and in
     * stopUpload.
     */
    private boolean uploading = false;
    /**
     * Guards downloadFile against a second concurrent download; set in the listener's onStart and
     * cleared on error, finish or removal.
     */
    private boolean downloading = false;
    public MarkerHolder pageCallback;
    public MessageListener videoCallback;
    public TextListener imageCallback;
    /**
     * Album photo picker opened by showAlbumPhotoPage; dispatchResult dismisses it once an upload
     * result has been delivered.
     */
    private AlbumMadePicSelectMainFragment picSelectFragment;

    /**
     * Output path for the compressed video, built by processVideo; uiHandler replaces it with the
     * original path when the compressor reports that the original should be used.
     */
    private String cutVideoPath;
    /**
     * Set by cancelCutting so a completion message that still arrives from the compressor starts
     * no upload; reset to false at the start of each processVideo.
     */
    private boolean cutCancelled;

    /**
     * Collects one batch's result as comma-separated type^url entries; recreated by
     * startImageUpload and startVideoUpload just before the client starts.
     */
    private StringBuffer uploadResultBuffer;


    /**
     * Stores the activity and the three result callbacks and creates the upload client at once, so
     * later initUploadClient calls find it non-null and keep the same instance.
     */
    public WebJsBridge(WebViewActivity thisActivity, MessageListener videoCallback, TextListener imageCallback, MarkerHolder callback) {
        activity = thisActivity;
        pageCallback = callback;
        this.videoCallback = videoCallback;
        this.imageCallback = imageCallback;
        initUploadClient();
    }

    @JavascriptInterface
    public void getPermission() {
        // The request is only issued here; the flag below is set whatever the user answers, so a
        // repeated selector call goes straight to the picker.
        DateUtils2.requestPermissions();
        permissionGranted = true;
    }

    @JavascriptInterface
    public String call_app_info() {
        // Reads session values saved in SPUtils; a key that was never saved comes back as SPUtils'
        // default empty string rather than null.
        String realVersion = AppUtils.getAppVersionName();
        String userPhoneNum = SPUtils.getInstance().getString("userPhoneNum");
        String classId = SPUtils.getInstance().getString("classId");
        String userId = SPUtils.getInstance().getString("userId");
        String schoolId = SPUtils.getInstance().getString("schoolId");
        String token = SPUtils.getInstance().getString("Cookie");
        String className = SPUtils.getInstance().getString("className");
        String schoolName = SPUtils.getInstance().getString("schoolName");
        String realName = SPUtils.getInstance().getString("trueName");
        CallAppInfoBean info = new CallAppInfoBean();
        info.classId = classId;
        info.version = realVersion;
        info.phone = userPhoneNum;
        info.schoolId = schoolId;
        info.token = token;
        info.userId = userId;
        info.app = "教师";
        info.className = className;
        info.studentName = "";
        info.schoolName = schoolName;
        info.userName = realName;
        // Returns eleven fields joined by commas in a fixed order: app, classId, token, userId,
        // schoolId, phone, version, className, studentName, schoolName, userName. studentName is
        // always empty here, so the ninth slot is blank, as in ...,className,,schoolName,userName.
        // The page splits by position, so a value that itself contains a comma shifts every later
        // field.
        return info.app + "," + info.classId + "," + info.token + "," + info.userId + "," + info.schoolId + "," + info.phone + "," + info.version + "," + info.className + "," + info.studentName + "," + info.schoolName + "," + info.userName;
    }


    @JavascriptInterface
    public void downloadFile(String url) {
        // Ignores the call while another download is running; the flag is only set once the
        // listener's onStart fires.
        if (downloading) {
            return;
        }
        // The page's url goes through ImageLoader.getImageUrl with 0 before use, and the same full
        // URL keys the DownloadListener.
        String fullUrl = ImageLoader.getImageUrl(url, 0);
        DownloadHelper.download(fullUrl, new DownloadListener(fullUrl) {

            @Override
            public void onStart(Progress progress) {
                // Listener callbacks touch the activity's dialogs only through
                // BaseApp.runOnMainThread.
                downloading = true;
                BaseApp.runOnMainThread(() -> showDownloadingDialog());

            }

            @Override
            public void onProgress(Progress progress) {
                // Percent formatter with no decimals, so a fraction of 0.456 shows as 46%.
                @SuppressLint("DefaultLocale") NumberFormat numberFormat = NumberFormat.getPercentInstance();
                numberFormat.setMaximumFractionDigits(0);
                //progress.speed单位是byte
                long kbPerSecond = progress.speed / 1024L;
                String speed;
                // Above 1024 KB/s the speed is shown in MB/s with two decimals, otherwise as whole
                // KB/s: 3,145,728 bytes/s gives 3072 KB and shows 3.00m/s, while 512,000 bytes/s
                // gives 500 by integer division and shows 500kb/s.
                if (kbPerSecond > 1024L) {
                    speed = String.format("%.2f", kbPerSecond / 1024.0);
                    speed += "m/s";
                } else {
                    speed = kbPerSecond + "kb/s";
                }

                // Copied into an effectively final local so the lambda below can capture it.
                String finalSpeed = speed;
                BaseApp.runOnMainThread(() -> updateProgress(numberFormat, progress, finalSpeed));
            }

            @Override
            public void onError(Progress progress) {
                // Clearing the flag on error and on finish lets the page start another download.
                downloading = false;
                BaseApp.runOnMainThread(() -> onDownloadFailed());
            }


            @Override
            public void onFinish(File file, Progress progress) {
                downloading = false;
                BaseApp.runOnMainThread(() -> onDownloadFinished(file));
            }

            @Override
            public void onRemove(Progress progress) {
                // Removal only clears the flag; no dialog is touched.
                downloading=false;
            }

            private void showDownloadingDialog() {
                // This dialog's text is later overwritten by updateProgress with the percentage
                // and speed.
                activity.showLoadingDialogWithListener("下载中，请稍等", new DismissListener() {
                    @Override
                    public void onDismiss(LoadingDialog dialog) {
                        // the download is not cancelled from the dialog
                    }
                });
            }

            private void updateProgress(NumberFormat numberFormat, Progress progress, String finalSpeed) {
                activity.updateTipText("下载中\n" + numberFormat.format(progress.fraction) + "(" + finalSpeed + ")");
            }

            private void onDownloadFailed() {
                activity.dismissTipDialog();
                activity.showLoadingDialog("下载失败");
            }

            private void onDownloadFinished(File file) {
                activity.dismissTipDialog();
                // A null or missing file is reported as a failure even though onFinish fired.
                if (file != null && file.exists()) {
                    activity.showSuccessTip("下载成功");
                    // Images open in an image viewer and anything else through
                    // FileOpenUtils.openFile, both using the absolute path.
                    if (FileTypeUtils.isImage(file.getAbsolutePath())) {
                        FileOpenUtils.openImage(activity, file.getAbsolutePath());
                    } else {
                        FileOpenUtils.openFile(activity, file.getAbsolutePath());
                    }
                } else {
                    activity.showSuccessTip("下载失败");
                }
            }
        });
    }


    @JavascriptInterface
    public void selectPic(int count) {
        // Without the flag the first call only requests permissions and returns; the page has to
        // call selectPic again to open the picker.
        if (!permissionGranted) {
            getPermission();
            return;
        }
        PictureSelectorHelper.getInstance().selectImageWithSize(
                SelectMimeType.ofImage(),
                2,
                true,
                false,
                false,
                count,
                0,
                0,
                1000,
                new ArrayList<>(),
                2,
                2,
                null,
                new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> mediaList) {
                        // An empty result is ignored; otherwise the list is handed to
                        // uploadSelectedRunnable on a new thread so compression stays off the main
                        // thread.
                        if (mediaList.size() > 0) {
                            // initUploadClient does nothing once the client exists.
                            initUploadClient();
                            selectedMedia = mediaList;
                            Thread thread = new Thread(uploadSelectedRunnable);
                            thread.start();
                            // The wait dialog is shown on the main thread after the thread starts;
                            // dismissing it interrupts the compression thread.
                            BaseApp.runOnMainThread(() -> showWaitDialog(thread));
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    private void showWaitDialog(Thread thread) {
                        activity.showLoadingDialogWithListener("爱是需要时间的", dialog -> thread.interrupt());
                    }
                });
    }

    /**
     * Compresses the selected images and then uploads them.
     */
    private final Runnable uploadSelectedRunnable = new Runnable() {
        @Override
        public void run() {
            // Compresses every selected image to AppConfig.COMPRESS_SIZE; on success the results
            // are turned back into LocalMedia and uploaded on the main thread, and on failure the
            // wait dialog is replaced with an error.
            PictureHelper.compressLocalMedia(selectedMedia, AppConfig.COMPRESS_SIZE, false, new com.netease.image.library.listener.CompressImageListener() {
                @Override
                public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> netImageResultBeans) {
                    ArrayList<LocalMedia> localMedias = PictureHelper.toLocalMedia(netImageResultBeans);
                    // startUpload shows dialogs and subscribes to the API, so it is moved onto the
                    // main thread.
                    BaseApp.runOnMainThread(() -> {
                        startUpload(localMedias);
                    });
                }

                @Override
                public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> netImageResultBeans, String msg) {
                    BaseApp.runOnMainThread(() -> {
                        activity.dismissTipDialog();
                        activity.showLoadingDialog("图片处理失败，请重试");
                    });
                }

                // Swaps the wait dialog for an upload dialog whose dismissal cancels the upload,
                // then calls uploadImages with no personal photos.
                private void startUpload(ArrayList<LocalMedia> localMedias) {
                    activity.dismissTipDialog();
                    activity.showLoadingDialogWithListener("开始上传，请稍等", dialog -> cancelUpload(dialog));
                    uploadImages(localMedias, null);
                }

                // Cancelling pauses, stops and empties the shared client and clears the uploading
                // flag; the result buffer is left as is and the next batch recreates it.
                private void cancelUpload(LoadingDialog dialog) {
                    uploadClient.pause();
                    uploadClient.stop();
                    uploadClient.clearFiles();
                    uploading = false;

                }
            });
        }
    };


    /**
     * Runs on the worker thread started by processVideo; VideoCompressor writes to cutVideoPath
     * and reports progress, completion or failure as messages to uiHandler.
     */
    private void cutVideo(String url) {
        VideoCompressor.compressVideo(url, cutVideoPath, uiHandler);
    }


    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case VideoCompressor.USE_ORIGINAL_VIDEO:
                    // the compressor hands back the original path; then upload it
                    cutVideoPath = (String) msg.obj;
                // Reached directly on completion or by fall-through from USE_ORIGINAL_VIDEO, which
                // has no break; nothing is uploaded if the activity is finishing or destroyed or
                // cancelCutting has run.
                case VideoCompressor.CUT_VIDEO_COMPLETED:
                    if (activity.isDestroyed() || activity.isFinishing() || cutCancelled) {
                        return;
                    }
                    // Wraps the single file as one LocalMedia with path, real path and original
                    // path all set to it, since startVideoUpload reads getRealPath.
                    ArrayList<LocalMedia> media = new ArrayList<>();
                    LocalMedia video = new LocalMedia();
                    video.setPath(cutVideoPath);
                    video.setRealPath(cutVideoPath);
                    video.setOriginalPath(cutVideoPath);
                    media.add(video);
                    BaseApp.runOnMainThread(() -> uploadVideoList(media));
                    break;
                // Code 2224 closes the tip dialog and shows a fixed notice; no upload follows.
                case 2224:
                    activity.dismissTipDialog();
                    activity.showLoadingDialog("暂不支持的视频格式，开发中，请耐心等待");
                    break;
                // The failure reason from msg.arg2 is appended to the message.
                case VideoCompressor.CUT_VIDEO_FAIL:
                    activity.dismissTipDialog();
                    activity.showLoadingDialog("视频编辑失败：" + msg.arg2);
                    break;
                case VideoCompressor.UPDATE_PROGRESS:
                    // compression progress in percent
                    activity.updateTipText(msg.arg1 + "%");
                    break;
                default:
                    break;
            }
        }

        // Lets the posted lambda reach uploadVideos from inside the anonymous Handler.
        private void uploadVideoList(ArrayList<LocalMedia> localMedias) {
            uploadVideos(localMedias);
        }
    };


    /**
     * Runs on the main thread with the server's credential response. On code 200 it reads res.data
     * by the same index as localMedias, so res.data must hold at least one entry per media item;
     * any other code ends the batch with an error dialog.
     */
    private void startImageUpload(ArrayList<LocalMedia> localMedias, CreateUploadImageResponse res) {
        if (res.code == 200) {
            // Pause, stop and clearFiles come first so files left from an earlier batch are not
            // uploaded again with this one.
            uploadClient.pause();
            uploadClient.stop();
            uploadClient.clearFiles();
            // Every file but the last is marked START and the last one END: three images give
            // START, START, END, and a single image gives END. The callback delivers the batch
            // result only when the END file succeeds.
            for (int i = 0; i < localMedias.size(); i++) {
                if (localMedias.size() == 1) {
                    uploadClient.addFile(localMedias.get(i).getRealPath(), buildVodInfo("END", res.data.get(i).AId, res.data.get(i).UploadAddress, res.data.get(i).UploadAuth, 0));
                } else {
                    if (i == localMedias.size() - 1) {
                        uploadClient.addFile(localMedias.get(i).getRealPath(), buildVodInfo("END", res.data.get(i).AId, res.data.get(i).UploadAddress, res.data.get(i).UploadAuth, 0));
                    } else {
                        uploadClient.addFile(localMedias.get(i).getRealPath(), buildVodInfo("START", res.data.get(i).AId, res.data.get(i).UploadAddress, res.data.get(i).UploadAuth, 0));
                    }
                }
            }
            uploadResultBuffer = new StringBuffer();
            uploadClient.start();
            // uploading is set here for images; for videos processVideo has already set it.
            uploading = true;
        } else {
            uploading = false;
            activity.dismissTipDialog();
            activity.showLoadingDialog("上传失败：获取图片上传凭证失败");
        }
    }

    /**
     * Packs the upload data into VodInfo fields: fileName carries the START or END marker, cateId
     * the kind (0 for images, 1 for videos), and tags hold aId, uploadAuth and uploadAddress in
     * that order, which onUploadStarted reads back at index 1 and 2.
     */
    private VodInfo buildVodInfo(String fileName, String aId, String uploadAddress, String uploadAuth, int cateId) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setFileName(fileName);
        vodInfo.setCateId(cateId);
        // AID
        List<String> tags = new ArrayList<>();
        tags.add(aId);
        // UploadAuth
        tags.add(uploadAuth);
        // UploadAdress
        tags.add(uploadAddress);
        vodInfo.setTags(tags);
        return vodInfo;
    }

    /**
     * Same batch setup as startImageUpload but with cateId 1, so onUploadSucceed passes the plain
     * object URL of the END file to videoCallback.
     */
    private void startVideoUpload(ArrayList<LocalMedia> localMedias, CreateUploadImageResponse res) {
        if (res.code == 200) {
            uploadClient.pause();
            uploadClient.stop();
            uploadClient.clearFiles();
            for (int i = 0; i < localMedias.size(); i++) {
                if (localMedias.size() == 1) {
                    uploadClient.addFile(localMedias.get(i).getRealPath(), buildVodInfo("END", res.data.get(i).AId, res.data.get(i).UploadAddress, res.data.get(i).UploadAuth, 1));
                } else {
                    if (i == localMedias.size() - 1) {
                        uploadClient.addFile(localMedias.get(i).getRealPath(), buildVodInfo("END", res.data.get(i).AId, res.data.get(i).UploadAddress, res.data.get(i).UploadAuth, 1));
                    } else {
                        uploadClient.addFile(localMedias.get(i).getRealPath(), buildVodInfo("START", res.data.get(i).AId, res.data.get(i).UploadAddress, res.data.get(i).UploadAuth, 1));
                    }
                }
            }
            uploadResultBuffer = new StringBuffer();
            uploadClient.start();
        } else {
            uploading = false;
            activity.dismissTipDialog();
            activity.showLoadingDialog("上传失败：获取图片上传凭证失败");
        }
    }

    /**
     * Reports the shared flag, which covers both video cutting and uploads.
     */
    public boolean isUploading() {
        return uploading;
    }

    /**
     * Error path for the credential requests: reports the throwable to the crash reporter, clears
     * the flag and shows the throwable's message in a dialog.
     */
    public void onUploadError(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
        uploading = false;
        activity.dismissTipDialog();
        activity.showLoadingDialog(throwable.getMessage());
    }



    /**
     * Builds the one callback handed to uploadClient.init; it acts on the marker in fileName and
     * the kind in cateId set by buildVodInfo.
     */
    private VODUploadCallback createUploadCallback() {
        return new VODUploadCallback() {

            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                // A START file adds its URL and updates the progress text; the END file adds its
                // URL, appends any personal photos and delivers the batch result.
                switch (info.getVodInfo().getFileName()) {
                    case "END":
                        uploading = false;
                        AlbumPicBean picBean = new AlbumPicBean();
                        // Image objects ending in .jpg or .jpeg are linked directly, while any
                        // other image gets a query asking for jpg format, so a.png gets the query
                        // and a.jpg stays plain; videos are linked plainly.
                        if (info.getVodInfo().getCateId() == 0) {
                            if (info.getObject().endsWith(".jpg") || info.getObject().endsWith(".jpeg")) {
                                picBean.ImgPath = "https://cdn.media-host.example/" + info.getObject();
                            } else {
                                picBean.ImgPath = "https://cdn.media-host.example/" + info.getObject() + "?x-oss-process=image/format,jpg";
                            }
                        } else {
                            picBean.ImgPath = "https://cdn.media-host.example/" + info.getObject();
                        }

                        // Entries are joined by commas, and each uploaded file is typed 2^url.
                        if (!StringUtils.isEmpty(uploadResultBuffer.toString())) {
                            uploadResultBuffer.append(",").append("2").append("^").append(picBean.ImgPath);
                        } else {
                            uploadResultBuffer.append("2").append("^").append(picBean.ImgPath);
                        }

                        // Personal photos follow the uploaded files as 1^path^fileId entries: one
                        // png upload plus a photo with path P and id 7 gives 2^<png url with
                        // query>,1^P^7.
                        if (personalPhotos != null && personalPhotos.size() > 0) {
                            for (AlbumMadePersonalPhoto albumMadePersonalPhoto : personalPhotos) {
                                if (!StringUtils.isEmpty(uploadResultBuffer.toString())) {
                                    uploadResultBuffer.append(",").append("1").append("^").append(albumMadePersonalPhoto.ImgPath).append("^").append(albumMadePersonalPhoto.FileId);
                                } else {
                                    uploadResultBuffer.append("1").append("^").append(albumMadePersonalPhoto.ImgPath).append("^").append(albumMadePersonalPhoto.FileId);
                                }
                            }
                        }
                        // Delivery and dialog dismissal run on the main thread; images receive the
                        // whole buffer, videos only the END file's URL.
                        BaseApp.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (info.getVodInfo().getCateId() == 0) {
                                    dispatchResult(uploadResultBuffer.toString(), info.getVodInfo().getCateId());
                                } else {
                                    dispatchResult("https://cdn.media-host.example/" + info.getObject(), info.getVodInfo().getCateId());
                                }
                                activity.dismissTipDialog();
                            }
                        });

                        break;
                    case "START":
                        // Counted afresh on each START success from the client's file list.
                        int uploadCount = 0;
                        // Created here if no batch has set the buffer yet.
                        if (uploadResultBuffer == null) {
                            uploadResultBuffer = new StringBuffer();
                        }
                        AlbumPicBean picBean1 = new AlbumPicBean();
                        if (info.getVodInfo().getCateId() == 0) {
                            if (info.getObject().endsWith(".jpg") || info.getObject().endsWith(".jpeg")) {
                                picBean1.ImgPath = "https://cdn.media-host.example/" + info.getObject();
                            } else {
                                picBean1.ImgPath = "https://cdn.media-host.example/" + info.getObject() + "?x-oss-process=image/format,jpg";
                            }
                        } else {
                            picBean1.ImgPath = "https://cdn.media-host.example/" + info.getObject();
                        }
                        if (!StringUtils.isEmpty(uploadResultBuffer.toString())) {
                            uploadResultBuffer.append(",").append("2").append("^").append(picBean1.ImgPath);
                        } else {
                            uploadResultBuffer.append("2").append("^").append(picBean1.ImgPath);
                        }
                        // Counts files whose status is SUCCESS when this callback runs and shows
                        // that count against the number of listed files, such as 1/3.
                        if (uploadClient.listFiles() != null) {
                            for (UploadFileInfo fileInfo : uploadClient.listFiles()) {
                                if (fileInfo != null) {
                                    if (fileInfo.getStatus() == UploadStateType.SUCCESS) {
                                        uploadCount++;
                                    }
                                }
                            }
                            int finalUploadCount = uploadCount;
                            BaseApp.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.updateTipText("上传中，请稍等" + "\n" + finalUploadCount + "/" + uploadClient.listFiles().size());
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        uploading = false;
                        BaseActivity baseActivity = activity;
                        if (baseActivity != null) {
                            baseActivity.dismissTipDialog();
                            activity.showLoadingDialog("上传失败，请重试");
                        }
                    }
                });
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
            }

            @Override
            public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                // Before each file goes up, its auth and address are read back from the tags set
                // by buildVodInfo, index 1 being the upload auth and index 2 the upload address.
                uploadClient.setUploadAuthAndAddress(uploadFileInfo, uploadFileInfo.getVodInfo().getTags().get(1), uploadFileInfo.getVodInfo().getTags().get(2));
            }

            @Override
            public void onUploadTokenExpired() {
                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        uploading = false;
                        activity.dismissTipDialog();
                        activity.showLoadingDialog("上传失败，请重试");
                    }
                });
            }

            // Retry callbacks take no action, so the dialog keeps its last text.
            @Override
            public void onUploadRetry(String code, String message) {

            }

            @Override
            public void onUploadRetryResume() {

            }
        };
    }

    /**
     * Routes a result by kind: cateId 0 goes to imageCallback as the batch text, any other value
     * to videoCallback, and a null callback is skipped.
     */
    public void dispatchResult(String url, int cateId) {
        if (cateId == 0) {
            if (imageCallback != null) {
                imageCallback.onTextReceived(url);
            }
        } else {
            //判断是上传视频
            if (videoCallback != null) {
                videoCallback.showMessage(url);
            }
        }
        // Closes the album picker after delivery, if one was opened.
        if (picSelectFragment != null) {
            picSelectFragment.dismiss();
        }
    }

    /**
     * Public entry for image batches; null or empty media do nothing. It asks the server for one
     * upload credential per image on an IO thread and continues in startImageUpload on the main
     * thread.
     */
    public void uploadImages(ArrayList<LocalMedia> localMedias, ArrayList<AlbumMadePersonalPhoto> personalPhotos) {
        this.personalPhotos = personalPhotos;
        //这个学生头像 personalPhotos 可能为空
        if (localMedias != null && localMedias.size() > 0) {
            Subscription subscription = TeacherApi.getInstance().createUploadImagesResponse(localMedias.size())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(res -> {
                        startImageUpload(localMedias, res);
                    }, throwable -> onUploadError(throwable));
            // Dismissing this dialog unsubscribes, so a pending credential response is dropped and
            // startImageUpload does not run.
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> {
                subscription.unsubscribe();
            });
        }
    }

    public void uploadVideos(ArrayList<LocalMedia> localMedias) {
        // Clears personalPhotos for the video path; the rest mirrors uploadImages with the video
        // credential request.
        personalPhotos = null;
        if (localMedias != null && localMedias.size() > 0) {
            Subscription subscription = TeacherApi.getInstance().createUploadVideoResponse(localMedias.size())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(res -> startVideoUpload(localMedias, res), throwable -> onUploadError(throwable));
            activity.showLoadingDialogWithListener("开始上传视频，请稍等", dialog -> subscription.unsubscribe());
        }
    }

    /**
     * An empty url shows an error and stops. Otherwise it builds a new output path, clears the
     * cancel flag, starts compression on a worker thread and sets uploading to true before any
     * result arrives.
     */
    public void processVideo(String url) {
        if (StringUtils.isEmpty(url)) {
            activity.showLoadingDialog("视频路径错误，请重新选择");
            return;
        }
        // The millisecond timestamp prefix gives each run its own output file in the video
        // directory.
        cutVideoPath = FileDirUtils.getVideoDir() + TimeUtils.getNowMills() + "_cut_video.mp4";
        cutCancelled = false;
        //开启子线程裁剪视频
        Thread thread = new Thread(() -> cutVideo(url));
        thread.start();
        uploading = true;
        // Dismissing this dialog cancels the cut through cancelCutting.
        activity.showLoadingDialogWithListener("视频处理中，请稍等", dialog -> cancelCutting(thread, dialog));
    }

    /**
     * Sets cutCancelled first so a completion message already queued to uiHandler is ignored, then
     * asks VideoCompressor to stop, interrupts the worker and clears the flag.
     */
    private void cancelCutting(Thread thread, LoadingDialog dialog) {
        cutCancelled = true;
        VideoCompressor.cancelCrop();
        thread.interrupt();
        uploading = false;

    }


    @JavascriptInterface
    public void selectPic(int count, String loadingTip) {
        if (!permissionGranted) {
            getPermission();
            return;
        }
        PictureSelectorHelper.getInstance().openSelector(
                SelectMimeType.ofImage(),
                2,
                true,
                false,
                false,
                count,
                0,
                new ArrayList<>(),
                2,
                2,
                null,
                new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result.size() > 0) {
                            initUploadClient();
                            selectedMedia = result;
                            Thread thread = new Thread(uploadSelectedRunnable);
                            thread.start();
                            BaseApp.runOnMainThread(() -> showWaitDialog(loadingTip, thread));
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    private void showWaitDialog(String msg, Thread thread) {
                        activity.showLoadingDialogWithListener(msg, dialog -> thread.interrupt());
                    }
                });
    }


    /**
     * load original video ,then compress video，
     */
    @JavascriptInterface
    public void selectVideo() {
        // Needs the permission flag like selectPic; without it the call only requests permissions.
        if (!permissionGranted) {
            getPermission();
            return;
        }
        PictureSelectorHelper.getInstance().openSelector(
                SelectMimeType.ofVideo(),
                2,
                true,
                false,
                false,
                1,
                1,
                new ArrayList<>(),
                2,
                2,
                null,
                new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result.size() > 0) {
                            initUploadClient();
                            // Only the first selected video is processed, using its real path.
                            processVideo(result.get(0).getRealPath());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * pick a picture to crop with the given size
     */
    @JavascriptInterface
    public void selectPicByCrop(int cropWidth, int cropHeight) {
        // Requests permissions and opens the activity's crop picker at once, without checking the
        // permission flag.
        DateUtils2.requestPermissions();
        activity.pickImageForCrop(cropWidth, cropHeight);

    }

    /**
     * 顶部是否需要隐藏
     *
     * @param show
     */
    @JavascriptInterface
    public void hideTopBar(boolean show) {
        // Posted to the UI thread because bridge calls arrive off it; the boolean is passed to
        // setHideTopBar as given.
        if (activity != null) {
            activity.runOnUiThread(() -> activity.setHideTopBar(show));
        }
    }

    @JavascriptInterface
    public void playVideo(String url) {
        // Opens the full-screen player with the URL and local set to false.
        Intent intent = new Intent(activity, VideoViewFullScreenActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("local", false);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void closeCurrentPage() {
        if (activity != null) {
            activity.finish();
        }
    }

    //startWXProgram
    @JavascriptInterface
    public void openWXPayForScallionRiceByUrl(String token, int type) {
        // Launches a WeChat mini program with a fixed app id and mini program user name; token
        // becomes the page path and type the miniprogramType.
        String appId = "YOUR_WECHAT_APP_ID";
        String userName = "YOUR_MINI_PROGRAM_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.miniprogramType = type;
        req.path = token;
        api.sendReq(req);
    }

    /**
     * @param token
     * @param type
     * @param userName mini program original id; the default one is used when empty
     */
    @JavascriptInterface
    public void openWXMiniProgram(String token, int type, String userName) {
        String appId = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // An empty userName falls back to the fixed default id.
        if (StringUtils.isEmpty(userName)) {
            req.userName = "YOUR_MINI_PROGRAM_ID";
        } else {
            req.userName = userName;
        }
        req.miniprogramType = type;
        req.path = token;
        api.sendReq(req);
    }

    /**
     * open the device detail page, passing the DeviceBean parsed from json to the target activity.
     *
     * @param data DeviceBean json
     */
    @JavascriptInterface
    public void openDeviceNetSetPage(String data) {
        // Parses the page's JSON into a DeviceBean and passes it as a Serializable extra named
        // data.
        Gson parser = new Gson();
        DeviceBean bean = parser.fromJson(data, DeviceBean.class);
        Intent intent = new Intent(activity, CampusDeviceDetailMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * @param data DeviceBean json; its Config holds DeviceConfig json like {"Speed":5,"Volume":5}
     */
    @JavascriptInterface
    public void openDeviceVolSetPage(String data) {
        Gson parser = new Gson();
        DeviceBean bean = parser.fromJson(data, DeviceBean.class);
        Intent intent = new Intent(activity, CampusDeviceSetVolMainActivity.class);
        // Volume and speed extras are added only when Config is non-empty JSON; a null parse
        // result falls back to 5 for both. Otherwise the target activity receives only terminalId.
        if (!StringUtils.isEmpty(bean.Config)) {
            if (DateUtils2.isJson(bean.Config)) {
                Gson parser1 = new Gson();
                DeviceConfig config = parser1.fromJson(bean.Config, DeviceConfig.class);
                int vol = config != null ? config.Volume : 5;
                intent.putExtra("vol", vol);
                int speed = config != null ? config.Speed : 5;
                intent.putExtra("speed", speed);
            }
        }
        intent.putExtra("terminalId", bean.TerminalId);
        activity.startActivity(intent);
    }

    /**
     * @param studentName base64 of the url-encoded student name
     */
    @JavascriptInterface
    public void openPreview(String albumId, String studentName) {
        String decodedName;
        // The name is base64-decoded into UTF-8 text and then URL-decoded, so text that decodes to
        // A+B becomes A B. An empty name, or an UnsupportedEncodingException, leaves the name
        // empty.
        if (!StringUtils.isEmpty(studentName)) {
            byte[] bytes = EncodeUtils.base64Decode(studentName.getBytes(StandardCharsets.UTF_8));
            String urlEncoded = new String(bytes, StandardCharsets.UTF_8);
            try {
                decodedName = URLDecoder.decode(urlEncoded, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                decodedName = "";
            }
        } else {
            decodedName = "";
        }
        Intent intent = new Intent(activity, AlbumMadePreviewMainActivity.class);
        intent.putExtra("albumId", albumId);
        intent.putExtra("studentName", decodedName);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void call_app_broadcast() {
        // Opens the broadcast activity with no extras.
        Intent intent = new Intent(activity, CampusBroadcastMainActivity.class);
        activity.startActivity(intent);
    }


    @JavascriptInterface
    public void showAlbumPhotoPage(double ratio, int picCount, boolean isFree, String albumId, String userId, String sortData, String studentName) {
        // Resets the fragment's static selection count before opening a new picker, passes this
        // bridge to it and keeps the reference for dispatchResult.
        AlbumMadePicSelectMainFragment.selectedCount = 0;
        picSelectFragment = new AlbumMadePicSelectMainFragment(ratio, isFree, albumId, userId, picCount, sortData, studentName, this);
        picSelectFragment.show(activity.getSupportFragmentManager(), "AlbumMadePicSelectMainFragment");
    }

    @JavascriptInterface
    public void selectPic() {
        // Unlike the other selectPic overloads, this one returns without requesting permissions
        // when the flag is false, and passes a fixed 9 where they pass count.
        if (!permissionGranted) {
            return;
        }
        PictureSelectorHelper.getInstance().selectImageWithSize(
                SelectMimeType.ofImage(),
                2,
                true,
                false,
                false,
                9,
                0,
                0,
                1000,
                new ArrayList<>(),
                2,
                2,
                null,
                new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result.size() > 0) {
                            initUploadClient();
                            selectedMedia = result;
                            Thread thread = new Thread(uploadSelectedRunnable);
                            thread.start();
                            BaseApp.runOnMainThread(() -> showWaitDialog(thread));
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    private void showWaitDialog(Thread thread) {
                        activity.showLoadingDialogWithListener("爱是需要时间的", dialog -> thread.interrupt());
                    }
                });
    }


    @JavascriptInterface
    public void setStatusBarColor(String color) {
        if (activity != null) {
            // color must be a string Color.parseColor accepts, such as #RRGGBB; any other string
            // throws IllegalArgumentException inside this UI runnable. The top bar is hidden
            // before the colour is set.
            activity.runOnUiThread(() -> {
                activity.setHideTopBar(true);
                StatusBarUtil.setColor(activity, Color.parseColor(color), 0);
            });
        }
    }

    @JavascriptInterface
    public void getAlbumId(String albumId) {
        // Stores the album id on the activity and shows it in a success tip.
        activity.setAlbumId(albumId);
        activity.showSuccessTip(albumId);
    }


    @JavascriptInterface
    public void setDisableBackBtn(boolean b) {
        disableBackBtn = b;
    }

    public boolean isDisableBackBtn() {
        return disableBackBtn;
    }

    @JavascriptInterface
    public void showSharePopupWindow(String title, String imgUrl) {
        if (activity != null) {
            activity.runOnUiThread(() -> activity.toggleSharePopup(title, imgUrl));
        }
    }

    @JavascriptInterface
    public void getRecordPermission() {
        // Checks AppConfig.RECORD_PERMISSIONS; when granted nothing more happens, and when denied
        // a two-button dialog offers the app's settings page or cancel, with both buttons
        // dismissing the dialog first.
        PermissionUtil.checkPermission(activity, AppConfig.RECORD_PERMISSIONS, new PermissionResultCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied() {
                activity.showTwoButtonDialog(activity.getResources().getString(R.string.permission_record_denied), "设置", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.dismissDialog();
                        PermissionUtils.launchAppDetailsSettings();
                    }
                }, v -> activity.dismissDialog());
            }
        }, activity.getResources().getString(R.string.permission_record_denied));
    }

    @JavascriptInterface
    public void getCouponResult(boolean b) {
        // Posts two EventBus events only for a true result; false does nothing.
        if (b) {
            EventBus.getDefault().post(new MessageEvent(30023));
            EventBus.getDefault().post(new MessageEvent(30034));
        }
    }

    public void initUploadClient() {
        // Runs its setup once per bridge: sets region and progress recording from
        // UploadToAliService, turns transcoding off, installs the callback and uploads in 1 MiB
        // (1048576-byte) parts.
        if (uploadClient == null) {
            uploadClient = new VODUploadClientImpl(activity.getApplicationContext());
            uploadClient.setRegion(UploadToAliService.region);
            uploadClient.setTranscodeMode(false);
            uploadClient.setTemplateGroupId("VOD_NO_TRANSCODE");
            uploadClient.setRecordUploadProgressEnabled(UploadToAliService.recordUploadProgress);
            //设置回调以通知上传状态
            VODUploadCallback callback = createUploadCallback();
            // 初始化上传服务
            uploadClient.init(callback);
            // 设置分片上传时每个分片的大小
            uploadClient.setPartSize(1048576L);
        }
    }

    public void stopUpload() {
        // A visible tip dialog is closed and any video cut is asked to stop; the client is reset
        // only when it has queued files, and only then is uploading cleared here.
        if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
            activity.dismissTipDialog();
            VideoCompressor.cancelCrop();
        }
        if (uploadClient != null && uploadClient.listFiles() != null && uploadClient.listFiles().size() > 0) {
            uploadClient.pause();
            uploadClient.stop();
            uploadClient.clearFiles();
            uploading = false;
        }
    }


    /**
     * fetch the album picture select fragment
     *
     * @return AlbumMadePicSelectMainFragment
     */
    public AlbumMadePicSelectMainFragment getPicSelectFragment() {
        // Null until showAlbumPhotoPage has run.
        return picSelectFragment;
    }
}
