/*
 * Uploads picked media files through a VOD upload client and then registers the resulting
 * addresses against a record. startUpload first asks the server for one credential set per file.
 * It queues each file with its auth and address stored in the VodInfo tags and starts the client,
 * and onUploadStarted reads those tags back to authorise each file. Each finished file adds an
 * address to uploadedUrls. The file queued last, marked with the name END, triggers
 * submitUploadedUrls, which sends recordId with the list. On success it posts a MessageEvent and
 * shows a dialog that closes the activity.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.download.UploadToAliServiceAddNotice;
import com.syderio.teacher.download.UploadToAliServiceEditMealDL;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoUploadPresenter extends BasePresenter2 {

    /**
     * Configured once in the constructor with transcoding off and the callback below. Files are
     * added per batch in startUpload.
     */
    public VODUploadClient uploadClient;
    /**
     * Addresses of uploaded files in completion order. The list is reset just before the client
     * starts, so each batch begins empty.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<>();
    private String recordId;
    /**
     * Passed unchanged into the MessageEvent posted after a successful submit.
     */
    private int mediaCount;

    public VideoUploadPresenter(BaseActivity activity) {
        super(activity);
        uploadClient = new VODUploadClientImpl(activity);
        uploadClient.setRegion(UploadToAliServiceEditMealDL.REGION);
        uploadClient.setTranscodeMode(false);
        uploadClient.setTemplateGroupId("VOD_NO_TRANSCODE");
        uploadClient.setRecordUploadProgressEnabled(UploadToAliServiceAddNotice.RECORD_UPLOAD_PROGRESS_ENABLED);
        uploadClient.setPartSize(1048576);//1M为单位
        uploadClient.init(createUploadCallback());
    }

    /**
     * The file name set in buildVodInfo acts as a marker: START for every file except the last,
     * and END for the last. A success for either marker adds the object's address, and END also
     * submits the list. Submission therefore happens when the END file completes, with whatever
     * addresses have been collected by then.
     */
    private VODUploadCallback createUploadCallback() { // 上传状态回调
        return new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                switch (info.getVodInfo().getFileName()) {
                    case "START": {
                        uploadedUrls.add("https://videos.example/" + info.getObject());
                        break;
                    }
                    case "END": {
                        uploadedUrls.add("https://videos.example/" + info.getObject()); // 最后一个文件上传完成后提交全部地址
                        submitUploadedUrls();
                        break;
                    }
                }
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                // Failures of START files are ignored. An END failure is posted to the UI thread
                // before it reaches handleException.
                if ("END".equals(info.getVodInfo().getFileName())) {
                    activity.runOnUiThread(() -> handleException(new Exception(code + ": " + message)));
                }
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {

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

            // Reads back the tags written by buildVodInfo: index 1 is the upload auth and index 2
            // the upload address, in the order the client call takes them.
            @Override
            public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                uploadClient.setUploadAuthAndAddress(
                        uploadFileInfo,
                        uploadFileInfo.getVodInfo().getTags().get(1),
                        uploadFileInfo.getVodInfo().getTags().get(2));
            }
        };
    }

    /**
     * The tag order is fixed and read by index in onUploadStarted: 0 is the course id, 1 the auth
     * and 2 the address. The parameter order of this method differs from that tag order.
     */
    private VodInfo buildVodInfo(String name, String courseID, String uploadAddress, String uploadAuth) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setFileName(name);
        List<String> tag = new ArrayList<>();
        tag.add(courseID);
        tag.add(uploadAuth);
        tag.add(uploadAddress);
        vodInfo.setTags(tag);
        return vodInfo;
    }

    private void onConfirmClick(View v) {
        activity.dismissDialog();
        activity.finish();
    }

    /**
     * Does nothing when data is null or empty. The server returns one credential entry per file,
     * matched to data by index. With three files, files 0 and 1 are queued as START and file 2 as
     * END; a single file is queued directly as END.
     */
    public void startUpload(String recordId, ArrayList<LocalMedia> data, int mediaCount) {
        this.mediaCount = mediaCount;
        this.recordId = recordId;
        if (data != null && data.size() > 0) {
            subscription = TeacherApi.getInstance().createUploadImagesResponse(data.size())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        int code = response.code;
                        if (code == 200) {
                            for (int i = 0; i < data.size(); i++) {

                                if (data.size() == 1) {
                                    uploadClient.addFile(data.get(i).getRealPath(),
                                            buildVodInfo("END", response.data.get(i).AId, response.data.get(i).UploadAddress, response.data.get(i).UploadAuth));
                                } else {
                                    if (i == data.size() - 1) {
                                        uploadClient.addFile(data.get(i).getRealPath(),
                                                buildVodInfo("END", response.data.get(i).AId, response.data.get(i).UploadAddress, response.data.get(i).UploadAuth));
                                    } else {
                                        uploadClient.addFile(data.get(i).getRealPath(),
                                                buildVodInfo("START", response.data.get(i).AId, response.data.get(i).UploadAddress, response.data.get(i).UploadAuth));

                                    }

                                }

                            }
                            // Cleared after queuing and before start, so addresses from a previous
                            // batch are dropped.
                            uploadedUrls = new ArrayList<>();
                            uploadClient.start();
                        } else {
                            String msg = response.msg;
                            if (msg == null) {
                                msg = ResourceUtils.getString(R.string.external_system_error);
                            }
                            handleError(code, ErrorMessageUtil.getErrorMessage(code, msg));
                        }
                    }, this::handleException);
            // Cancelling the loading dialog unsubscribes only the credential request; it does not
            // touch the upload client.
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), (dialog) -> {
                onCancelClick(dialog);
            });
        }
    }

    private void onCancelClick(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 上传服务端
     */
    public synchronized void submitUploadedUrls() {
        // Synchronized on the presenter. The request is not stored, so cancelling the loading
        // dialog does not affect it.
        TeacherApi.getInstance().addPhotos(recordId, uploadedUrls)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onSubmitResult, this::handleException);

    }

    /**
     * The event carries the code 20152, the number of uploaded addresses and mediaCount. The
     * success dialog's button closes the activity through onConfirmClick.
     */
    private void onSubmitResult(CustomResponse response) {
        int code = response.code;
        if (code == 200) {
            EventBus.getDefault().post(new MessageEvent(20152, uploadedUrls.size(), mediaCount));
            activity.showAlertDialog("上传成功", "确定", false, this::onConfirmClick);
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.external_system_error);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(code, msg));
        }
    }
}
