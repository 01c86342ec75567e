/*
 * Collects feedback text plus optional media and uploads it through TeacherApi, compressing first
 * when the selection is exactly one video. submitFeedback checks the text and picks the path. On
 * the video path, cutVideo starts a worker thread and VideoCompressor reports progress, failure or
 * the file to send as messages to handler, which ends in uploadFeedback on the main thread. The
 * videoPath and cancelled fields are shared by cutVideo, the handler and the cancel callback.
 * subscription holds the request that the loading dialog can cancel.
 */
package com.syderio.teacher.presenter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.view.EditOnlyHolder;
import com.syderio.teacher.download.MediaPathUtil;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.ui.activity.ReplyRecordActivity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.FileTypeUtils;
import com.syderio.teacher.util.VideoCompressor;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackPresenter2 extends BasePresenter2<EditOnlyHolder> {
    /**
     * Set by cancelCompress so that a completion message still queued after the user cancels is
     * dropped by the handler; compressVideo resets it to false before each run.
     */
    private boolean cancelled = false;

    /**
     * Returns true when the text is empty, meaning the submission must stop, so callers read true
     * as a failure rather than as valid input.
     */
    private boolean checkInput() {
        if (StringUtils.isEmpty(getView().getEditText().getText().toString())) {
            activity.showLoadingDialog("请填写反馈内容");
            return true;
        }
        return false;
    }

    public void submitFeedback(ArrayList<LocalMedia> selectList) {
        if (checkInput()) {
            return;
        }
        // A null list, an empty list, several files, or one non-video file all skip compression
        // and go straight to upload.
        if (selectList != null && selectList.size() == 1 && FileTypeUtils.isVideo(MediaPathUtil.getPath(selectList.get(0)))) {//只有一个视频文件
            cutVideo(selectList);
        } else {
            uploadFeedback(selectList);
        }
    }

    private void onFeedbackSuccess(View v) {
        activity.dismissTipDialog();
        activity.dismissDialog();
        activity.launchActivity(ReplyRecordActivity.class);
    }

    /**
     * Sends feedback type 1 with the device model, brand, current text and media list. The
     * subscription is stored before the dialog opens so that cancelSubmit, run from the dialog's
     * listener, can unsubscribe it.
     */
    public void uploadFeedback(ArrayList<LocalMedia> selectList) {
        subscription = TeacherApi.getInstance()
                .addFeedBack(1,
                        Build.MODEL,
                        Build.BRAND,
                        getView().getEditText().getText().toString(),
                        selectList)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> onSubmitResult(response)
                                , e -> handleException(e));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait)
                , dialog -> cancelSubmit(dialog));
    }

    private void onSubmitResult(CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        // Only code 200 counts as success; other codes map to a message, falling back to the
        // generic request-failed string when the server sent none.
        if (code == 200) {
            activity.showAlertDialog(
                    "反馈已提交成功，感谢您的宝贵意见！",
                    "确定",
                    false,
                    v -> onFeedbackSuccess(v)
            );
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }

    /**
     * Unsubscribes the request last stored by uploadFeedback; the dialog argument is not used.
     */
    private void cancelSubmit(LoadingDialog window) {
        subscription.unsubscribe();
    }

    /**
     * Work is stopped in three ways: the flag makes the handler drop a late completion message,
     * cancelCrop stops the compressor, and the interrupt reaches the worker thread started by
     * cutVideo.
     */
    private void cancelCompress(Thread thread, LoadingDialog loadingDialog) {
        cancelled = true;
        VideoCompressor.cancelCrop();//取消视频编译
        thread.interrupt();
    }

    /**
     * Output file for the compressor, set by cutVideo; a USE_ORIGINAL_VIDEO message replaces it
     * with the path it carries, and completion reads it to build the upload list.
     */
    private String videoPath;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case VideoCompressor.UPDATE_PROGRESS://处理进度
                    // arg1 carries the percentage, so a value of 42 shows as "42%".
                    activity.updateTipText(msg.arg1 + "%");
                    break;
                // 2225 stores the original path and deliberately falls through to 1112, which
                // uploads whatever videoPath holds.
                case VideoCompressor.USE_ORIGINAL_VIDEO:
                    videoPath = (String) msg.obj;
                    //取得输出路径后继续上传
                case VideoCompressor.CUT_VIDEO_COMPLETED:
                    // A result that arrives after the screen has closed or the user has cancelled
                    // is dropped, so no upload starts.
                    if (activity.isDestroyed() || activity.isFinishing()
                            || cancelled)
                        return;

                    // The upload takes LocalMedia items, so a one-item list is rebuilt around
                    // videoPath, with path, real path and original path all naming the same file.
                    ArrayList<LocalMedia> videoList = new ArrayList<>();
                    LocalMedia localVideoMedia = new LocalMedia();
                    localVideoMedia.setPath(videoPath);
                    localVideoMedia.setRealPath(videoPath);
                    localVideoMedia.setOriginalPath(videoPath);
                    videoList.add(localVideoMedia);
                    activity.runOnUiThread(() -> uploadVideo(videoList));
                    break;
                case VideoCompressor.CUT_VIDEO_FAIL://编辑失败
                    activity.dismissTipDialog();
                    VideoCompressor.cancelCrop();
                    // arg2 is appended to the message as the failure detail.
                    activity.showLoadingDialog("视频编辑失败：" + msg.arg2);
                    break;
                case 2224://不支持的格式
                    activity.dismissTipDialog();
                    activity.showLoadingDialog("暂不支持的视频格式，开发中，请耐心等待");
                    break;
            }
        }

        private void uploadVideo(ArrayList<LocalMedia> videoList) {
            uploadFeedback(videoList);
        }
    };

    /**
     * Runs on the worker thread from cutVideo. The source is the first selected item, the output
     * goes to videoPath, and results are reported to handler.
     */
    private void compressVideo(ArrayList<LocalMedia> videoMedia) {
        cancelled = false;
        VideoCompressor.compressVideo(MediaPathUtil.getPath(videoMedia.get(0)), videoPath, handler);
    }

    public void cutVideo(ArrayList<LocalMedia> selectList) {
        final ArrayList<LocalMedia> videoList = selectList;

        // Stops before any thread starts when the first item has no usable path.
        if (StringUtils.isEmpty(MediaPathUtil.getPath(videoList.get(0)))) {
            activity.showLoadingDialog("视频路径错误，请重新选择");
            return;
        }
        // Adding the current time in milliseconds to the name, as in 1234_cut_video.mp4 under the
        // video directory, keeps separate runs from writing to the same file.
        videoPath = FileUtils2.getVideoDir()
                + TimeUtils.getNowMills() + "_cut_video.mp4";

        // The thread is started before the dialog is shown so that the dialog's cancel listener
        // can capture it and interrupt it.
        Thread thread = new Thread(() -> compressVideo(videoList));
        thread.start();
        activity.showLoadingDialogWithListener("视频处理中，请稍等"
                , dialog -> cancelCompress(thread, dialog));
    }

    public FeedbackPresenter2(BaseActivity activity) {
        super(activity);
    }

}
