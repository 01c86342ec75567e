package com.syderio.teacher.ui.activity;

import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.download.greendao.FileUploadModel;
import com.syderio.teacher.util.AliVodUploadUtil;

/**
 * Callback bridge used by {@link UploadItemListener} to propagate upload events to the adapter.
 */
class UploadProgressCallback implements AliVodUploadUtil.UploadCallback {

    /**
     * Every event is posted to the main thread, because the tasks update the database and notify
     * the adapter.
     */
    final UploadItemListener listener;

    final FileUploadModel model;

    /**
     * Adapter position captured at click time. Each event refreshes that slot.
     */
    final int position;

    UploadProgressCallback(UploadItemListener listener, FileUploadModel model, int position) {
        this.listener = listener;
        this.model = model;
        this.position = position;
    }

    /**
     * The uploader reports the file id after the URL; the id is what the album is created with.
     */
    @Override
    public void onFileIdReceived(String fileId) {
        BaseApp.runOnMainThread(new UploadSuccessTask(this, fileId));
    }

    @Override
    public void onError(int errorCode) {
        BaseApp.runOnMainThread(new UploadFailTask(this));
    }

    @Override
    public void onProgress(long uploaded, long total) {
        BaseApp.runOnMainThread(new UploadProgressTask(this, uploaded, total));
    }

    @Override
    public void onSuccess(String url) {
        model.setUrl(url);
    }
}
