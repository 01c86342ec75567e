/*
 * Measures and clears the app's cache and download folders plus the chat kit's folders given by
 * TUIConfig, and fills a profile header from SharedPreferences values. computeCacheSize resolves
 * every directory into fields and adds up their sizes. startClearing deletes from those same
 * fields on a worker thread, so computeCacheSize or showCacheSize must run before it. The worker
 * reports through cacheHandler, which runs on the Looper of the thread that created the presenter;
 * it closes the loading dialog and, on success, measures again through showCacheSize.
 */
package com.syderio.teacher.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.view.PreviewInfoHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuikit.timcommon.util.FileUtil;
import com.xuexiang.xutil.tip.ToastUtils;

import java.io.File;

/**
 * 不同文件夹缓存清理
 *
 */
public class CacheClearPresenter extends BasePresenter2<PreviewInfoHolder> {
    /**
     * Worker started by startClearing, kept so the dialog's cancel listener can interrupt it.
     */
    private Thread cacheThread;
    /**
     * msg.what is 1 when every deletion call returned without throwing and -1 when one threw; the
     * dialog is closed in both cases.
     */
    @SuppressLint("HandlerLeak")
    private final Handler cacheHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            activity.dismissTipDialog();
            if (msg.what == 1) {
                showCacheSize(activity);//重新获取缓存大小,并展示
                ToastUtils.toast("\u7f13\u5b58\u6e05\u9664\u5b8c\u6bd5");
            } else if (msg.what == -1) {
                //清理异常
                ToastUtils.toast("\u7f13\u5b58\u6e05\u9664\u5931\u8d25");
            }
        }
    };
    /**
     * The directory fields are filled by computeCacheSize and read by the clearing thread.
     */
    private File dataDir;
    private File crashLogDir;
    private File fileDownloadDir;
    private File mediaCacheDir;
    private File mediaDir;
    private File downloadsDir;
    private File externalCacheDir;
    private File filesDir;
    private File internalCacheDir;
    private File tempDir;
    private File imageCacheDir;
    private File imageDownloadDir;
    private File imageBaseDir;
    private File videoDownloadDir;
    private File recordDownloadDir;
    private File recordDir;
    public CacheClearPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Only sets the worker's interrupt flag; the deletion calls in the worker do not test it
     * themselves.
     */
    private void cancelClearing(LoadingDialog dialog) {
        if (cacheThread.isAlive()) {
            cacheThread.interrupt();
        }
    }

    public void startClearing() {
        activity.showLoadingDialogWithListener("\u6e05\u7406\u4e2d\uff0c\u8bf7\u7a0d\u7b49\u00b7\u00b7\u00b7", this::cancelClearing);
        cacheThread = new Thread(() -> {
            Message msg = new Message();
            // Folders are deleted in this order; the first exception skips every later folder and
            // sets msg.what to -1.
            try {
                FileUtils2.deleteFiles(dataDir,System.currentTimeMillis());
                FileUtils2.deleteFiles(tempDir,System.currentTimeMillis());
                FileUtils2.deleteFiles(imageCacheDir,System.currentTimeMillis());
                FileUtils2.deleteFiles(mediaCacheDir,System.currentTimeMillis());
                FileUtils2.deleteFiles(downloadsDir,System.currentTimeMillis());
                FileUtils2.deleteFiles(externalCacheDir,System.currentTimeMillis());
                FileUtils2.deleteFiles(filesDir,System.currentTimeMillis());
                FileUtils2.deleteFiles(internalCacheDir,System.currentTimeMillis());
                FileUtils2.deleteFiles(crashLogDir,System.currentTimeMillis());
                FileUtils2.deleteFiles(fileDownloadDir,System.currentTimeMillis());
                FileUtils2.deleteFiles(mediaDir,System.currentTimeMillis());
                FileUtils2.deleteFiles(imageDownloadDir,System.currentTimeMillis());
                FileUtils2.deleteFiles(imageBaseDir,System.currentTimeMillis());
                FileUtils2.deleteFiles(videoDownloadDir,System.currentTimeMillis());
                FileUtils2.deleteFiles(recordDownloadDir,System.currentTimeMillis());
                FileUtils2.deleteFiles(recordDir,System.currentTimeMillis());
                msg.what = 1;
            } catch (Exception e) {
                e.printStackTrace();
                msg.what = -1;
            }
            // Posting through the handler moves the toast and dialog work off the worker thread.
            cacheHandler.sendMessage(msg);
        });
        cacheThread.start();
    }

    /**
     * Sum a covers the app's internal files and cache, external downloads and cache, and
     * FileUtils2's data, media cache, temp and image cache paths. Sum b adds the eight TUIConfig
     * folders to a and is formatted by the chat kit's FileUtil. getExternalFilesDir and
     * getExternalCacheDir return null when external storage is unavailable.
     */
    public String computeCacheSize(Activity activity) {
        dataDir=new File(FileUtils2.getDataPath());
        mediaCacheDir=new File(FileUtils2.getMediaCachePath());
        tempDir=new File(FileUtils2.getTempPath());
        imageCacheDir=new File(FileUtils2.getImageCachePath());
        downloadsDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        externalCacheDir= activity.getExternalCacheDir();
        filesDir=activity.getFilesDir();
        internalCacheDir= activity.getCacheDir();

        long a = FileUtils2.getFileSize(filesDir)+ FileUtils2.getFileSize(internalCacheDir)+ FileUtils2.getFileSize(dataDir) + FileUtils2.getFileSize(mediaCacheDir) + FileUtils2.getFileSize(downloadsDir)+ FileUtils2.getFileSize(externalCacheDir)+ FileUtils2.getFileSize(tempDir)+ FileUtils2.getFileSize(imageCacheDir);
        recordDir=new File(TUIConfig.getRecordDir());
        recordDownloadDir=new File(TUIConfig.getRecordDownloadDir());
        videoDownloadDir=new File(TUIConfig.getVideoDownloadDir());
        imageBaseDir=new File(TUIConfig.getImageBaseDir());
        imageDownloadDir=new File(TUIConfig.getImageDownloadDir());
        mediaDir=new File(TUIConfig.getMediaDir());
        fileDownloadDir=new File(TUIConfig.getFileDownloadDir());
        crashLogDir=new File(TUIConfig.getCrashLogDir());
        long b = FileUtils2.getFileSize(recordDir)+ FileUtils2.getFileSize(recordDownloadDir)+ FileUtils2.getFileSize(videoDownloadDir)+ FileUtils2.getFileSize(imageBaseDir)+ FileUtils2.getFileSize(imageDownloadDir)+ FileUtils2.getFileSize(mediaDir)+ FileUtils2.getFileSize(fileDownloadDir)+ FileUtils2.getFileSize(crashLogDir)+a;
        return FileUtil.formatFileSize(b);
    }

    /**
     * Shows the stored phone number, or "-" when it is null, and the stored name, or empty text;
     * the avatar falls back to the default head image resource.
     */
    public void bindUserInfo() {
        if (getView()!=null)
        if (getView().getDescriptionView()!=null)
        {
            getView().getDescriptionView().setText(SPUtils.getInstance().getString("userPhoneNum") != null ? SPUtils.getInstance().getString("userPhoneNum") : "-");
            
        }

        if (getView()!=null)
        if (getView().getSubtitleView() != null)
            if (getView().getImageView() != null) {
                getView().getSubtitleView().setText(SPUtils.getInstance().getString("trueName") != null ? SPUtils.getInstance().getString("trueName") : "");
                ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(SPUtils.getInstance().getString("userHeadImageUrl"), 0), 1, 0, getView().getImageView(), R.drawable.default_headimg_male);
            }
    }

    /**
     * A size string with no digit from 1 to 9 (all zeros, or no digits) clears the title instead
     * of showing a zero size; any string containing such a digit is shown unchanged.
     */
    public void showCacheSize(Activity activity) {
        String cache = computeCacheSize(activity);
        if (cache != null && !cache.matches(".*[1-9].*")) {
            getView().getTitleView().setText("");
        } else if (cache != null) {
            getView().getTitleView().setText(cache);
        }
    }
}
