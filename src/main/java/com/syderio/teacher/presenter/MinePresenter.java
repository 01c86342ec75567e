/*
 * Backs the "me" screen: it shows the stored phone, name and avatar, fetches the teacher's card
 * code, opens the card screen, and reports and clears cache storage. calculateCacheSize both sums
 * eight directories and stores them in fields that clearCache later deletes from, so a size
 * calculation must run before startClearCache. Clearing runs on its own thread and posts a result
 * to cacheHandler, which dismisses the dialog and shows the new size. loadCardInfo stores the
 * launcher that openIcCodeCard uses, so it must be called first.
 */
package com.syderio.teacher.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.response.GetTeachMyInfoResponse;
import com.syderio.teacher.view.ImageTextViews;
import com.syderio.teacher.ui.activity.AddICCodeMainActivity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.tencent.qcloud.tuikit.timcommon.util.FileUtil;
import com.xuexiang.xutil.tip.ToastUtils;

import java.io.File;

/**
 * Presenter - 我
 *
 */
public class MinePresenter extends BasePresenter2<ImageTextViews> {

    /**
     * Set by a successful info response or by setCard, and sent as the "card" extra. It is null
     * until one of them runs.
     */
    private String cardCode;

    /**
     * These eight directories are resolved by calculateCacheSize and read by clearCache.
     */
    private File imageCacheDir;
    private File videoCacheDir;
    private File audioCacheDir;
    private File fileCacheDir;
    private File externalFilesDir;
    private File externalCacheDir;
    private File internalFilesDir;
    private File internalCacheDir;
    /**
     * Worker of the latest clearing run; onCleanCancel reads it.
     */
    private Thread cleanThread;
    /**
     * Stored by loadCardInfo so that the card screen's result comes back to the caller's launcher.
     */
    private ActivityResultLauncher<Intent> cardLauncher;
    /**
     * Receives clearCache's message. what 1 means all eight deletions completed, so the size is
     * recomputed and shown; any other value shows the failure toast. The dialog is dismissed in
     * both cases.
     */
    private final Handler cacheHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            activity.dismissTipDialog();
            if (msg.what == 1) {
                showCacheSize(activity);
                ToastUtils.toast("缓存清除完毕");
            } else {
                ToastUtils.toast("缓存清除失败");
            }

        }
    };

    public MinePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Interrupts the worker only while it is still running. Whether the deletions stop depends on
     * FileUtils2 responding to the interrupt.
     */
    private void onCleanCancel(LoadingDialog dialog) {
        if (cleanThread.isAlive()) {
            cleanThread.interrupt();
        }
    }

    /**
     * Runs on cleanThread and passes the current time with each directory. The first exception
     * skips the remaining directories and reports -1. The result is sent through cacheHandler so
     * that the dialog and views are updated by the handler rather than by this thread.
     */
    private void clearCache() {
        Message message = new Message();
        try {
            FileUtils2.deleteFiles(imageCacheDir, System.currentTimeMillis());
            FileUtils2.deleteFiles(videoCacheDir, System.currentTimeMillis());
            FileUtils2.deleteFiles(audioCacheDir, System.currentTimeMillis());
            FileUtils2.deleteFiles(fileCacheDir, System.currentTimeMillis());
            FileUtils2.deleteFiles(externalFilesDir, System.currentTimeMillis());
            FileUtils2.deleteFiles(externalCacheDir, System.currentTimeMillis());
            FileUtils2.deleteFiles(internalFilesDir, System.currentTimeMillis());
            FileUtils2.deleteFiles(internalCacheDir, System.currentTimeMillis());
            message.what = 1;
        } catch (Exception e) {
            e.printStackTrace();
            message.what = -1;
        }
        cacheHandler.sendMessage(message);
    }

    /**
     * The dialog is dismissed before the view check, so it closes even when the view is gone.
     * Failure codes become a message with the R.string.error_server fallback.
     */
    private void onInfoLoaded(GetTeachMyInfoResponse response) {
        int returnCode = response.code;
        activity.dismissTipDialog();
        if (null == getView()) {
            return;
        }
        if (returnCode == 200) {//请求成功
            cardCode = response.data.Card;
        } else {
            int errorCode = response.code;
            String errorMessage = ErrorMessageUtil.getMessage(errorCode,
                    response.msg == null ? ResourceUtils.getString(R.string.error_server) : response.msg);
            handleError(response.code, errorMessage);
        }
    }

    /**
     * Cancel listener of the info dialog: it unsubscribes so that onInfoLoaded is not called.
     */
    private void cancelInfoLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Adds the card code, a "mine" flag of true and the stored user id, and launches through the
     * saved launcher.
     */
    public void openIcCodeCard() {
        Intent intent = new Intent(activity, AddICCodeMainActivity.class);
        intent.putExtra("card", cardCode);
        intent.putExtra("mine", true);
        intent.putExtra("userId", SPUtils.getInstance().getString("userId"));
        cardLauncher.launch(intent);
    }

    /**
     * A total that formats the same as zero bytes leaves the text empty instead of showing a zero
     * size. This method needs an attached view.
     */
    public void showCacheSize(Activity activity) {
        String cache = calculateCacheSize(activity);
        if (cache != null && cache.equals(FileUtil.formatFileSize(0))) {
            getView().getTextView().setText("");
        } else if (cache != null) {
            getView().getTextView().setText(cache);
        }
    }

    public void setCard(String cardCode) {
        this.cardCode = cardCode;
    }

    /**
     * The cancellable dialog stays open until cacheHandler handles the worker's result.
     */
    public void startClearCache() {
        activity.showLoadingDialogWithListener("清理中，请稍等···", dialog -> onCleanCancel(dialog));
        cleanThread = new Thread(() -> clearCache());
        cleanThread.start();
    }

    /**
     * Each call re-resolves the directories, so clearCache deletes from the ones measured most
     * recently.
     */
    public String calculateCacheSize(Activity activity) {
        long fileSize = 0;
        imageCacheDir = new File(FileUtils2.getImageCachePath());
        videoCacheDir = new File(FileUtils2.getVideoDir());
        audioCacheDir = new File(FileUtils2.getMediaCachePath());
        fileCacheDir = new File(FileUtils2.getFileDir());
        externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        externalCacheDir = activity.getExternalCacheDir();
        internalFilesDir = activity.getFilesDir();
        internalCacheDir = activity.getCacheDir();
        fileSize += FileUtils2.getFileSize(imageCacheDir);
        fileSize += FileUtils2.getFileSize(videoCacheDir);
        fileSize += FileUtils2.getFileSize(audioCacheDir);
        fileSize += FileUtils2.getFileSize(fileCacheDir);
        fileSize += FileUtils2.getFileSize(externalFilesDir);
        fileSize += FileUtils2.getFileSize(externalCacheDir);
        fileSize += FileUtils2.getFileSize(internalFilesDir);
        fileSize += FileUtils2.getFileSize(internalCacheDir);
        return FileUtil.formatFileSize(fileSize);
    }

    /**
     * Requests the teacher info for the stored user id on an IO thread and delivers it on the main
     * thread. The optional dialog cancels the request through cancelInfoLoad.
     */
    public void loadCardInfo(boolean showLoading, ActivityResultLauncher<Intent> launcher) {
        this.cardLauncher = launcher;
        subscription = TeacherApi.getInstance().getTeachMyInfo(SPUtils.getInstance().getString("userId"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onInfoLoaded, this::handleException);
        if (showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.tip_loading), this::cancelInfoLoad);
        }
    }

    /**
     * The phone falls back to "-" and the name to an empty string when getString returns null. The
     * avatar falls back to R.drawable.ic_teacher_head. Each block checks its own views, so one can
     * update without the other.
     */
    public void refreshUserInfo() {
        if (getView() != null && getView().getTextView3() != null) {
            getView().getTextView3().setText(SPUtils.getInstance().getString("userPhoneNum") != null ? SPUtils.getInstance().getString("userPhoneNum") : "-");
        }
        if (getView() != null && getView().getTextView2() != null && getView().getImageView() != null) {
            getView().getTextView2().setText(SPUtils.getInstance().getString("trueName") != null ? SPUtils.getInstance().getString("trueName") : "");
            ImageLoader.getInstance().load(activity, ImageLoader.getImageUrl(SPUtils.getInstance().getString("userHeadImageUrl"), 0), 1, 0, getView().getImageView(), R.drawable.ic_teacher_head);
        }
    }

}
