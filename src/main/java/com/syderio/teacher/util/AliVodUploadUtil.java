/*
 * Uploads images and videos to Alibaba Cloud VOD. uploadImage and uploadVideo ask TeacherApi for
 * an id, upload auth and upload address. startUpload then creates a VODUploadClientImpl, registers
 * a callback made by createUploadCallback and starts the one queued file. That callback supplies
 * the auth and address when the upload starts, refreshes the auth through refreshUploadAuth when
 * the token expires, and forwards progress, success and failure to the caller's UploadCallback.
 * The static uploadClient and the uploadClients map are shared by all uploads, and the map lets a
 * callback reach its own client after a later upload has replaced uploadClient.
 */
package com.syderio.teacher.util;

import android.text.TextUtils;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.download.UploadToAliService;
import com.syderio.teacher.download.UploadToAliServiceEditMealDL;
import com.syderio.teacher.model.bean.UploadDataBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 阿里视频上传工具类
 */
public class AliVodUploadUtil {
    public static String TAG = "AliUploadUtil";
    /**
     * One shared client: each startUpload replaces it, so refreshUploadAuth always
     * acts on the most recently started client.
     */
    public static VODUploadClient uploadClient;

    /**
     * The client each callback was registered with by startUpload.
     */
    private static final Map<VODUploadCallback, VODUploadClient> uploadClients = Collections.synchronizedMap(new HashMap<>());

    /**
     * 图片数据回调接口
     */
    public interface UploadCallback {
        /**
         * Codes seen here: -1 for a bad path or missing callback, and in uploadVideo for an
         * unexpected response code. 10011 for response codes 10010 or 10011, -100 for a failed
         * create request, and -200 for a failed upload or failed auth refresh.
         */
        void onError(int errCode);

        /**
         * Gets a fixed host prefix followed by the uploaded object's name.
         */
        void onSuccess(String url);

        /**
         * Byte counts as reported by the SDK's progress callback.
         */
        void onProgress(long current, long total);

        /**
         * Called right after onSuccess with the id from the create response.
         */
        void onFileIdReceived(String videoId);
    }

    /**
     * Captures one upload's id, auth, address and UploadCallback. The returned object is also the
     * key under which startUpload stores its client in uploadClients.
     */
    private static VODUploadCallback createUploadCallback(String videoId, String uploadAuth, String uploadAddress, UploadCallback callback) {
        return new VODUploadCallback() {
            @Override
            public void onUploadTokenExpired() {
                String functionName = TAG + "凭证过期回调->";
                //上传凭证过期，重新获取上传凭证
                refreshUploadAuth(videoId, callback);
            }

            @Override
            public void onUploadRetry(String code, String message) {

            }

            @Override
            public void onUploadRetryResume() {

            }

            @Override
            public void onUploadStarted(UploadFileInfo info) {
                String functionName = TAG + "开始上传回调，获取上传凭证";
                String str = info.getFilePath();
                // Uses the client this callback was registered with, and falls back to the shared
                // uploadClient if the map has no entry for it.
                VODUploadClient client = uploadClients.get(this);
                (client != null ? client : uploadClient).setUploadAuthAndAddress(info, uploadAuth, uploadAddress);
            }

            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                String functionName = TAG + "上传完成回调->";
                String str = info.getFilePath() + "\n返回的阿里云地址=" + info.getObject();
                // Removing the entry on success as well as failure keeps the map from holding
                // clients of finished uploads.
                uploadClients.remove(this);
                if (callback != null) {
                    callback.onSuccess("https://cdn.example/" + info.getObject());
                    callback.onFileIdReceived(videoId);
                }
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                String functionName = TAG + "上传失败回调->";
                uploadClients.remove(this);
                if (callback != null) {
                    // The SDK's code and message are not forwarded, so the caller sees only -200.
                    callback.onError(-200);
                }
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                String functionName = TAG + "上传进度回调->";
                String str = uploadedSize + "/" + totalSize;
                if (callback != null) {
                    callback.onProgress(uploadedSize, totalSize);
                }
            }
        };
    }

    /**
     * Without a callback, a failed refresh only shows a toast on a request error and is otherwise
     * silent.
     */
    public static void refreshUploadAuth(String videoId) {
        refreshUploadAuth(videoId, null);
    }

    private static void refreshUploadAuth(String videoId, UploadCallback callback) {
        // The refresh result is observed on the main thread. A 200 response resumes the shared
        // uploadClient with the new UploadAuth.
        TeacherApi.getInstance().refreshUploadVideo(videoId)
                .subscribeOn(rx.schedulers.Schedulers.io())//线程调度
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A non-200 refresh attempts no resume. A failed refresh tells the
                    // UploadCallback, if one is given.
                    if (response.code == 200) {
                        String functionName = TAG + "凭证过期后，重新获取上传凭证成功";
                        uploadClient.resumeWithAuth(response.data.UploadAuth);
                    } else if (callback != null) {
                        callback.onError(-200);
                    }
                }, e -> {
                    ToastUtils.showShort("上传失败，请重试");
                    if (callback != null) {
                        callback.onError(-200);
                    }
                });
    }

    /**
     * Settings and init(callback) come before addFile and start. The callback is mapped to this
     * client right after init, before onUploadStarted can look it up.
     */
    public static void startUpload(String filePath, String videoId, String uploadAuth, String uploadAddress, VODUploadCallback callback) {
        String functionName = TAG + "创建上传服务";
        uploadClient = new VODUploadClientImpl(BaseApp.getAppContext());
        // The region comes from the static field of UploadToAliServiceEditMealDL.
        uploadClient.setRegion(UploadToAliServiceEditMealDL.region);

        uploadClient.setTranscodeMode(false);
        uploadClient.setTemplateGroupId("VOD_NO_TRANSCODE");
        uploadClient.setRecordUploadProgressEnabled(UploadToAliService.recordUploadProgress);
        uploadClient.init(callback);
        uploadClients.put(callback, uploadClient);
        // Parts of 1048576 bytes, so a 5 MB file goes up in 5 parts.
        uploadClient.setPartSize(1048576);//1M
        VodInfo vodInfo = new VodInfo();
        //设置上传是的视频标题
        vodInfo.setTitle("图片");
        vodInfo.setDesc("图片描述");
        vodInfo.setCateId(19);
        // Tags carry the id, upload auth and upload address, in that order.
        List<String> tagList = new ArrayList<>();
        tagList.add(videoId);
        tagList.add(uploadAuth);
        tagList.add(uploadAddress);
        vodInfo.setTags(tagList);

        // Each client gets a single file before start.
        uploadClient.addFile(filePath, vodInfo);
        uploadClient.start();
    }


    /**
     * The guard rejects a null callback, so the later null checks in this method always pass.
     */
    public static void uploadImage(String filePath, UploadCallback callback) {
        if (TextUtils.isEmpty(filePath) || callback == null) {
            ToastUtils.showShort("文件或回调错误，请重试");
            if (callback != null) {
                callback.onError(-1);
            }
            return;
        }
        // The file's extension is what createUploadImageResponse receives.
        String imageExt = FileUtils2.getFileExtension(filePath);
        String functionName = TAG + "开始上传->";
        String str = filePath + ",imageExt=" + imageExt;
        TeacherApi.getInstance().createUploadImageResponse(imageExt)
                .subscribeOn(rx.schedulers.Schedulers.io())//线程调度
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // On 200, data supplies AId, UploadAuth and UploadAddress, which feed both
                    // startUpload and the callback.
                    if (response.code == 200) {
                        UploadDataBean upData = response.data;
                        String videoId = upData.AId;
                        String uploadAuth = upData.UploadAuth;
                        String uploadAddress = upData.UploadAddress;
                        startUpload(filePath, videoId, uploadAuth, uploadAddress, createUploadCallback(videoId, uploadAuth, uploadAddress, callback));
                    } else if (response.code == 10011 || response.code == 10010) {
                        if (callback != null) {
                            callback.onError(10011);
                        }
                    }
                }, e -> {
                    if (callback != null) {
                        callback.onError(-100);
                    }
                });
    }

    public static void uploadVideo(String filePath, UploadCallback callback) {
        if (TextUtils.isEmpty(filePath) || callback == null) {
            ToastUtils.showShort("文件或回调错误，请重试");
            if (callback != null) {
                callback.onError(-1);
            }
            return;
        }
        String videoExt = FileUtils2.getFileExtension(filePath);
        String functionName = TAG + "开始上传->";
        String str = filePath + ",videoExt=" + videoExt;

        // The create request is sent with the argument 1.
        TeacherApi.getInstance().createUploadVideoResponse(1)
                .subscribeOn(rx.schedulers.Schedulers.io())//线程调度
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 200) {
                        // Only the first entry of the list is uploaded. A 200 response with null
                        // or empty data calls no callback method.
                        if (response.data != null && response.data.size() > 0) {
                            startUpload(filePath, response.data.get(0).AId, response.data.get(0).UploadAuth, response.data.get(0).UploadAddress,
                                    createUploadCallback(response.data.get(0).AId, response.data.get(0).UploadAuth, response.data.get(0).UploadAddress, callback));
                        }
                    } else if (response.code == 10011 || response.code == 10010) {
                        callback.onError(10011);
                    } else {
                        callback.onError(-1);
                    }
                }, e -> {
                    callback.onError(-100);
                });
    }


}
