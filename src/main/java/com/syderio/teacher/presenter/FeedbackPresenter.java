/*
 * Submits feedback text from the view's edit field, plus any chosen media, to the server. A lone
 * video attachment is compressed on a background thread first. submitFeedback checks the text,
 * then either calls uploadFeedback directly or goes through cutVideo. In that path a worker thread
 * runs VideoCompressor and reports back through the handler field, whose completion cases wrap the
 * compressed file in a one-item media list and pass it to uploadFeedback. videoPath and isBreak
 * are shared by the worker thread, the cancel listener and the handler, and subscription holds the
 * running upload so the loading dialog's cancel can unsubscribe it.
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
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.download.MediaPathUtil;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.view.SingleFieldViews;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.FileTypeUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.VideoCompressor;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class FeedbackPresenter extends BasePresenter2<SingleFieldViews> {

    /**
     * Destination of the compressed video. It is set in cutVideo before the worker starts and can
     * be replaced by the handler from a message's payload.
     */
    private String videoPath;
    /**
     * Set when the user cancels video processing, so a completion message that arrives later is
     * ignored instead of starting an upload.
     */
    private boolean isBreak = false;

    public FeedbackPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * A validation failure returns early. Only a list of exactly one video goes through
     * compression; images, several files, or an empty or null list are uploaded as they are.
     */
    public void submitFeedback(ArrayList<LocalMedia> selectList) {
        if (validateFeedback(selectList)) return;

        if (selectList != null && selectList.size() == 1 && FileTypeUtils.isVideo(FileUtils2.getMediaPath(selectList.get(0)))) {
            cutVideo(selectList);
        } else {
            uploadFeedback(selectList);
        }
    }

    /**
     * Sends type 2 and the device model and brand along with the text. The upload runs
     * asynchronously, and the loading dialog's cancel action unsubscribes it.
     */
    public void uploadFeedback(ArrayList<LocalMedia> selectList) {
        int type = 2;
        String model = Build.MODEL;
        String brand = Build.BRAND;
        String content = getSwipeRefreshLayout().getEditText().getText().toString();

        subscription = TeacherApi.getInstance()
                .addFeedBack(type, model, brand, content, selectList)
                .o(j.q.a_2.c())
                .h(j.k.b.a_2.b())
                .n(this::handleSubmitResult, this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(2131887466), this::cancelSubmit);
    }

    /**
     * Returns true when the feedback text is empty, which tells the caller to stop; the selection
     * list itself is not checked.
     */
    private boolean validateFeedback(List<LocalMedia> selectList) {
        if (StringUtils.isEmpty(getSwipeRefreshLayout().getEditText().getText().toString())) {
            activity.showLoadingDialog("请填写反馈内容");
            return true;
        }
        return false;
    }

    /**
     * Success shows a dialog whose button closes the activity. Any other code is turned into a
     * message, using a string resource when msg is null, and passed to handleError.
     */
    private void handleSubmitResult(CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            activity.showAlertDialog("反馈已提交成功，感谢您的宝贵意见！", "确定", false, this::finishActivity);
        } else {
            String msg = response.msg;
            String error = ErrorMessageUtil.getErrorMessage(response.code, msg == null ? ResourceUtils.getString(2131887618) : msg);
            handleError(code, error);
        }
    }

    /**
     * Relies on subscription having been set by uploadFeedback before this dialog could appear.
     */
    private void cancelSubmit(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void finishActivity(View v) {
        activity.dismissTipDialog();
        activity.dismissDialog();
        activity.finish();
    }

    /**
     * Rejects the selection when its first item has no path. The output name is the video
     * directory plus the current time in milliseconds; for example, a time of 1700 gives
     * "1700_cut_video.mp4", so repeated runs get distinct files.
     */
    public void cutVideo(ArrayList<LocalMedia> selectList) {
        if (StringUtils.isEmpty(MediaPathUtil.getPath(selectList.get(0)))) {
            activity.showLoadingDialog("视频路径错误，请重新选择");
            return;
        }
        videoPath = FileUtils2.getVideoDir() + TimeUtils.getNowMills() + "_cut_video.mp4";

        // Compression runs off the UI thread, and the thread reference is captured so the dialog's
        // cancel can interrupt it.
        Thread thread = new Thread(() -> doCutVideo(selectList));
        thread.start();
        activity.showLoadingDialogWithListener("视频处理中，请稍等", dialog -> cancelCutVideo(thread, dialog));
    }

    /**
     * Receives progress and result messages from VideoCompressor. Code 2225 first replaces
     * videoPath with the path carried in msg.obj and then falls into 1112, so both codes upload
     * whatever videoPath holds at that point.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 2223:    // video editing failed
                    activity.dismissTipDialog();
                    VideoCompressor.cancelCrop();
                    activity.showLoadingDialog("视频编辑失败：" + msg.arg2);
                    break;
                case 2224:    //不支持的视频格式
                    activity.dismissTipDialog();
                    activity.showLoadingDialog("暂不支持的视频格式，开发中，请耐心等待");
                    break;
                case 1002:    // progress in percent
                    activity.updateTipText(msg.arg1 + "%");
                    break;
                case 2225:
                    videoPath = (String) msg.obj;  //裁切好的视频路径
                    // falls through
                case 1112:
                    // Stops when the screen is closing or the user cancelled, so no upload starts
                    // for a screen that is gone or abandoned.
                    if (activity.isDestroyed() || activity.isFinishing() || isBreak) {
                        return;
                    }
                    // The single LocalMedia gets the same value as its path, real path and
                    // original path, so whichever one the upload reads points at the compressed
                    // file.
                    ArrayList<LocalMedia> media = new ArrayList<>();
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(videoPath);
                    localMedia.setRealPath(videoPath);
                    localMedia.setOriginalPath(videoPath);
                    media.add(localMedia);
                    activity.runOnUiThread(() -> addMediaToList(media));
                    break;
                default:
                    break;
            }
        }

        private void addMediaToList(ArrayList<LocalMedia> media) {
            uploadFeedback(media);
        }
    };

    /**
     * Runs on the worker thread. It clears the cancel flag on each run so that an earlier
     * cancellation does not suppress this run's result.
     */
    private void doCutVideo(ArrayList<LocalMedia> selectList) {
        isBreak = false;
        VideoCompressor.compressVideo(MediaPathUtil.getPath(selectList.get(0)), videoPath, handler);
    }

    /**
     * Raises the flag first, so any result message arriving after cancellation is dropped. It then
     * stops compression and interrupts the worker.
     */
    private void cancelCutVideo(Thread thread, LoadingDialog dialog) {
        isBreak = true;
        VideoCompressor.cancelCrop();
        thread.interrupt();
    }

}
