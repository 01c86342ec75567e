package com.syderio.teacher.download;

import android.media.MediaScannerConnection;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.util.LogUtils2;

import java.io.File;

/**
 * Listener of the photo downloads queued in bulk from the albums. Their progress is shown by the
 * download screen from the saved records, so this only reports failures to the log and hands
 * finished files to the media scanner, so galleries can list them.
 */
public class DownloadListener2 extends DownloadListener {
    private static final String TAG = DownloadListener2.class.getSimpleName();

    public DownloadListener2() {
        super(TAG);
    }

    @Override
    public void onStart(Progress progress) {
    }

    @Override
    public void onProgress(Progress progress) {
    }

    @Override
    public void onError(Progress progress) {
        LogUtils2.logError(TAG, progress.exception);
    }

    @Override
    public void onFinish(File file, Progress progress) {
        MediaScannerConnection.scanFile(BaseApp.getAppContext(), new String[]{file.getAbsolutePath()}, null, null);
    }

    @Override
    public void onRemove(Progress progress) {
    }
}
