/*
 * Uploads files to Alibaba Cloud OSS using connection details fetched from the backend.
 * uploadImage requests OSS info of type 2, then calls uploadFaceImage on a fresh thread.
 * uploadFaceImage decrypts the key pair, builds an OSSClient and blocks until the put ends, and
 * OssPutCallback relays the outcome to the OssUploadListener through the main handler. uploadLog
 * and uploadLogWithCheck request OSS info of type 1 on an io thread and hand it to uploadLogFile.
 * uploadLogFile names the object after the stored userId and the file's MD5, and on success sends
 * an error-log record through reportError, whose request failures go to Bugly via reportException.
 */
package com.syderio.teacher.util;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.OssInfoBean;
import com.syderio.teacher.model.request.AddErrorLogRequest;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetOssInfoResponse;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;

/**
 * 阿里oss上传工具类
 */
public class AliOssUtil {
    /**
     * Prefix for the functionName label built in uploadFaceImage.
     */
    public static String TAG = "AliUploadOssUtil";

    /**
     * 图片数据回调接口
     */
    public interface OssUploadListener {
        /**
         * onFailure gets -1 for a bad path or missing listener, a failed OSS-info request, codes
         * 10010/10011 or an OSS upload error, and -2 for any other OSS-info code. onSuccess gets
         * the object key, not a full URL.
         */
        void onFailure(int errCode);

        void onSuccess(String url);
    }

    /**
     * 上传人脸图片文件
     *
     * @param serverAddr   aliUrl
     * @param accessKeyId  aliAk
     * @param accessSecret aliSk
     * @param aliBucket    aliBucket
     * @param filePath     文件地址
     * @param file         文件名称
     * @param listener     回调
     */
    public static void uploadFaceImage(
            String serverAddr,
            String accessKeyId,
            String accessSecret,
            String aliBucket,
            String filePath,
            String file,
            final OssUploadListener listener) {
        String functionName = TAG + "创建上传服务";
        String objectKey = "face" + "/" + file + "_" + TimeUtils.getNowString(new SimpleDateFormat("yyyyMMddHHmmss")) + ".jpg"; // 文件名称。
        // filePath is the local file the put reads. objectKey is the name it gets in the bucket
        // and the value later passed to onSuccess.
        PutObjectRequest put = new PutObjectRequest(aliBucket, objectKey, filePath);
        put.setIsAuthorizationRequired(true);
        String decryptedKeyId;
        String decryptedKeySecret;
        // Both values arrive encrypted in the OSS-info response and must pass through
        // SecretUtils.decrypt before any client is built from them.
        decryptedKeyId = SecretUtils.decrypt(accessKeyId);
        decryptedKeySecret = SecretUtils.decrypt(accessSecret);
        OSSUtils.sign(decryptedKeyId, decryptedKeySecret, "");
        // The provider takes the decrypted pair and an empty security-token string.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                decryptedKeyId,
                decryptedKeySecret,
                "");
        // A new client is built for every upload, from the application context and the endpoint
        // given in the OSS info.
        OSSClient client = new OSSClient(BaseApp.getAppContext(), serverAddr, credentialProvider);
        // waitUntilFinished blocks the calling thread until the task ends, so this must not run on
        // the main thread. uploadImage starts it from its own thread.
        client.asyncPutObject(put, new OssPutCallback(listener, objectKey)).waitUntilFinished(); // 等待上传任务完成。
    }

    /**
     * Carries the listener and object key into the SDK's completion callbacks. It posts both
     * success and failure to the main handler, so OssUploadListener methods run on the main
     * thread.
     */
    static class OssPutCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

        final OssUploadListener listener;
        final String objectKey;

        OssPutCallback(OssUploadListener listener, String objectKey) {
            this.listener = listener;
            this.objectKey = objectKey;
        }

        /**
         * The request and result are ignored. Success reports the object key fixed before the
         * upload began.
         */
        @Override
        public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
            //成功回调
            BaseApp.getMainHandler().post(new OssSuccessRunnable(this));
        }

        /**
         * Holds its owning callback so the listener and key are read when the runnable runs on the
         * main thread.
         */
        class OssSuccessRunnable implements Runnable {

            final OssPutCallback owner;

            OssSuccessRunnable(OssPutCallback owner) {
                this.owner = owner;
            }

            @Override
            public void run() {
                owner.listener.onSuccess(owner.objectKey);
            }

        }

        /**
         * Client exceptions are only printed, and service exception fields are read but not kept.
         * The SDK's details never reach the listener.
         */
        @Override
        public void onFailure(final PutObjectRequest request, final ClientException clientException, final ServiceException serviceException) {
            // 请求异常。
            if (clientException != null) {
                // 本地异常，如网络异常等。
                clientException.printStackTrace();
            }
            if (serviceException != null) {
                // 服务异常。
                serviceException.getErrorCode();
                serviceException.getRequestId();
                serviceException.getHostId();
                serviceException.getRawMessage();
            }
            // The listener is told (with -1) for both client and service failures.
            BaseApp.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    //错误回调
                    listener.onFailure(-1);
                }
            });
        }
    }

    /**
     * Entry point for face-image uploads. An empty path or null listener shows a toast and
     * returns, and a non-null listener then gets -1 at once on the calling thread.
     */
    public static void uploadImage(String filePath, String picName, final OssUploadListener listener) {
        if (TextUtils.isEmpty(filePath) || listener == null) {
            ToastUtils.showShort("文件或回调错误，请重试");
            if (listener != null) {
                listener.onFailure(-1);
            }
            return;
        }
        // The outer thread only subscribes. The request itself runs on the io scheduler, and its
        // result is delivered on the main thread.
        new Thread(() -> {
            TeacherApi.getInstance().getOssInfoV2(2)
                    .subscribeOn(rx.schedulers.Schedulers.io())//线程调度
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(getOssInfoResponse -> {
                        // A 200 response with null data calls neither listener method.
                        if (getOssInfoResponse.code == 200) {
                            if (getOssInfoResponse.data != null) {
                                OssInfoBean ossInfoBean = getOssInfoResponse.data;
                                // uploadFaceImage waits for the put to finish, so it gets its own
                                // thread instead of running on the main thread where this
                                // subscriber runs.
                                new Thread(() -> uploadFaceImage(ossInfoBean.endpoint, ossInfoBean.accessKeyId, ossInfoBean.accessKeySecret, ossInfoBean.bucketName,
                                        filePath, picName, listener)).start();
                            }
                        } else if (getOssInfoResponse.code == 10011 || getOssInfoResponse.code == 10010) {
                            listener.onFailure(-1);
                        } else {
                            listener.onFailure(-2);
                        }
                    }, e -> listener.onFailure(-1));
        }).start();
    }

    /**
     * 上传编辑日志错误
     *
     * @param filePath
     * @param response
     */
    private void uploadLogOnOssInfo(String filePath, String errMsg, String videoUrl, GetOssInfoResponse response) {
        // Anything other than a 200 response with data ends the log upload without a callback.
        // errMsg and videoUrl go through as uploadLogFile's result and errMsg, which reportError
        // writes as the 原始视频 and 错误信息 parts of the log text.
        if (response.code == 200 && response.data != null) {
            OssInfoBean ossInfoBean = response.data;
            uploadLogFile(ossInfoBean.endpoint, ossInfoBean.accessKeyId, ossInfoBean.accessKeySecret, ossInfoBean.bucketName
                    , filePath, errMsg, videoUrl);
        }
    }

    /**
     * Unlike uploadLogOnOssInfo, result and errMsg reach uploadLogFile in their own slots.
     */
    private void uploadLogOnOssInfoAgain(String result, String filePath, String errMsg, GetOssInfoResponse response) {
        if (response.code == 200 && response.data != null) {
            OssInfoBean ossInfoBean = response.data;
            uploadLogFile(ossInfoBean.endpoint, ossInfoBean.accessKeyId, ossInfoBean.accessKeySecret, ossInfoBean.bucketName
                    , filePath, result, errMsg);
        }
    }

    /**
     * Observing on io as well as subscribing on io keeps uploadLogFile's blocking wait off the
     * main thread. Request errors go to onReportFailure.
     */
    public void uploadLog(String filePath, String errMsg, String videoUrl) {
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.showShort("文件或回调错误，请重试");
            return;
        }
        TeacherApi.getInstance().getOssInfoV2(1)
                .subscribeOn(rx.schedulers.Schedulers.io())//线程调度
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(response -> {
                    uploadLogOnOssInfo(filePath, errMsg, videoUrl, response);
                }, e -> {
                    onReportFailure(e);
                });
    }

    /**
     * 上传操作日志
     *
     * @param result
     * @param filePath
     * @param errMsg
     */
    public void uploadLogWithCheck(String result, String filePath, String errMsg) {
        // result is written into filePath first, so the file later uploaded holds that text. A
        // write failure is rethrown unchecked and no OSS request is made.
        try {
            FileWriter.write(result, filePath);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.showShort("文件或回调错误，请重试");
            return;
        }
        // Same io-only threading as uploadLog, for the same reason.
        TeacherApi.getInstance().getOssInfoV2(1)
                .subscribeOn(rx.schedulers.Schedulers.io())//线程调度
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(response -> {
                    uploadLogOnOssInfoAgain(result, filePath, errMsg, response);
                }, e -> {
                    onReportFailure(e);
                });
    }


    /**
     * 上传日志
     *
     * @param endpoint        加速地址
     * @param akId            ak
     * @param accessKeySecret sk
     * @param bucketName      桶名
     * @param ossKey          文件路径
     * @param result          原始视频
     * @param errMsg          错误信息
     */
    private void uploadLogFile(String endpoint, String akId, String accessKeySecret, String bucketName, String ossKey, String result, String errMsg) {
        // The userId stored in SharedPreferences becomes part of the key.
        SPUtils spUtils=SPUtils.getInstance();
        String userId = spUtils.getString("userId");

        // ossKey holds the local file path: it names the file hashed for the key and the file the
        // put reads. The key is log/<userId>_<value from FileUtils2.getFileMd5>.
        String objectKey = "log" + "/" + userId + "_"
                + FileUtils2.getFileMd5(ossKey); // 文件名称。


        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, ossKey);
        // Unlike uploadFaceImage, no authorization is required, and the keys are used as received,
        // without SecretUtils.decrypt.
        put.setIsAuthorizationRequired(false);
        String empty="";
        // Null keys become empty strings before the provider is built.
        if (akId==null){akId=empty;}
        if (accessKeySecret==null){accessKeySecret=empty;}
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                akId,
                accessKeySecret,
                "");
        OSSClient client = new OSSClient(BaseApp.getAppContext(), endpoint, credentialProvider);
        // waitUntilFinished holds the calling io thread until the put task ends.
        client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult putResult) {
                // The reported URL is a fixed host prefix followed by objectKey. The key that
                // reportError receives as videoUrl is this URL.
                String url = "https://files.example/" + objectKey;
                reportError(url, result, errMsg);
            }

            // A failed log upload is only printed, and no error record is sent.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, final ServiceException serviceException) {
                // 请求异常。
                if (clientException != null) {
                    // 本地异常，如网络异常等。
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    serviceException.getErrorCode();
                    serviceException.getRequestId();
                    serviceException.getHostId();
                    serviceException.getRawMessage();
                }
            }
        }).waitUntilFinished(); // 等待上传任务完成。

    }

    private static void onReportFailure(Throwable e) {

    }

    private static void onReportResponse(CustomResponse response) {

    }

    /**
     * Builds one log text from app version name, SDK level, device brand, model, result and
     * errMsg, and sends it with the file URL. The reply is observed on the main thread, and errors
     * go to reportException.
     */
    private void reportError(String videoUrl, String result, String errMsg) {
        //上传数据给服务器
        AddErrorLogRequest request = new AddErrorLogRequest(0, AppUtils.getAppVersionName() + " 版本码："
                + DeviceUtils.getSDKVersionCode() + " 设备品牌：" + Build.BRAND + " 设备型号："
                + DeviceUtils.getModel() + " 原始视频：" + result + " 错误信息：" + errMsg,
                videoUrl);
        TeacherApi.getInstance().upErrLog(request)
                .subscribeOn(rx.schedulers.Schedulers.io())//线程调度
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onReportResponse(response);
                }, this::reportException);
    }

    /**
     * Also the error handler for reportError's request. The throwable is posted to Bugly as a
     * caught exception.
     */
    public void reportException(Throwable e) {
        CrashReport.postCatchedException(e);
    }
}
