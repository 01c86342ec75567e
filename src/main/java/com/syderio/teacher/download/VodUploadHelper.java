package com.syderio.teacher.download;

import android.app.Service;
import android.content.Context;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.response.CustomResponse2;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The VOD upload steps the upload services share: the client set-up, the VodInfo whose tags carry
 * AId, upload auth and upload address, handing those credentials over when a file starts, renewing
 * an expired auth, and publishing a notice once its files are up.
 */
final class VodUploadHelper {

    private VodUploadHelper() {
    }

    /**
     * A client in the region without transcoding, 1 MB parts, recording progress as
     * UploadToAliServiceAddNotice.recordUploadProgress says.
     */
    static VODUploadClient createClient(Context context, String region, VODUploadCallback callback) {
        VODUploadClient uploadClient = new VODUploadClientImpl(context);
        uploadClient.setRegion(region);
        uploadClient.setTranscodeMode(false);//视频不转码
        uploadClient.setTemplateGroupId("VOD_NO_TRANSCODE");
        uploadClient.setRecordUploadProgressEnabled(UploadToAliServiceAddNotice.recordUploadProgress);
        uploadClient.init(callback);
        uploadClient.setPartSize(1024 * 1024);
        return uploadClient;
    }

    /**
     * Tags 0 AId, 1 upload auth, 2 upload address, then any extra tags; title may be null.
     */
    static VodInfo createVodInfo(String title, String fileName, String aId, String uploadAuth,
                                 String uploadAddress, String... extraTags) {
        VodInfo vodInfo = new VodInfo();
        if (title != null) {
            vodInfo.setTitle(title);
        }
        vodInfo.setFileName(fileName);
        // 标签依次存放 AId、上传凭证、上传地址，供上传回调中取用
        List<String> tags = new ArrayList<>();
        tags.add(aId);
        tags.add(uploadAuth);
        tags.add(uploadAddress);
        for (String tag : extraTags) {
            tags.add(tag);
        }
        vodInfo.setTags(tags);
        return vodInfo;
    }

    /**
     * onUploadStarted: the auth and address stored in the file's tags 1 and 2.
     */
    static void setAuthFromTags(VODUploadClient uploadClient, UploadFileInfo info) {
        uploadClient.setUploadAuthAndAddress(info, info.getVodInfo().getTags().get(1), info.getVodInfo().getTags().get(2));
    }

    /**
     * onUploadTokenExpired: asks for a new auth of aId and resumes with it. Otherwise the client is
     * stopped (on a refused request) and onFailed runs.
     */
    static void refreshAuth(VODUploadClient uploadClient, String aId, Runnable onFailed) {
        //重新获取凭证
        TeacherApi.getInstance().refreshUploadVideo(aId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 200) {
                        uploadClient.resumeWithAuth(response.data.UploadAuth);
                    } else {
                        uploadClient.stop();
                        onFailed.run();
                    }
                }, throwable -> {
                    CrashReport.postCatchedException(throwable);
                    onFailed.run();
                });
    }

    /**
     * Sends the notice (an addNoticeNew call), then shows the result and stops the service.
     */
    static void publishNotice(Service service, Observable<CustomResponse2> addNotice) {
        addNotice.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> finishNotice(service, response.code == 200), throwable -> {
                    CrashReport.postCatchedException(throwable);
                    finishNotice(service, false);
                });
    }

    /**
     * Success refreshes the notice lists (event 20027, as after a direct publish). The service stops.
     */
    static void finishNotice(Service service, boolean success) {
        if (success) {
            EventBus.getDefault().post(new MessageEvent(20027));
            ToastUtils.showShort("通知发布成功");
        } else {
            ToastUtils.showShort("通知发布失败，请重试");
        }
        service.stopSelf();
    }
}
