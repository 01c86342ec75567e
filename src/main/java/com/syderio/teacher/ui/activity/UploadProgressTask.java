/*
 * Applies one progress report on the main thread: it computes the percent, stores it with status
 * 1, saves the row and redraws that row's cell.
 */
package com.syderio.teacher.ui.activity;

import com.syderio.teacher.download.greendao.DBManager;

/**
 * Runnable to update model and adapter for upload progress.
 */
class UploadProgressTask implements Runnable {

    final UploadProgressCallback listener;

    final long uploaded;

    final long total;

    UploadProgressTask(UploadProgressCallback callback, long uploadedBytes, long totalBytes) {
        listener = callback;
        uploaded = uploadedBytes;
        total = totalBytes;
    }

    @Override
    public void run() {
        // Uses whole-number long division before formatting. For example, 333 of 1000 gives 33,
        // then "33.00", then 33.0.
        float percent = Float.parseFloat(listener.listener.activity.percentFormat
                .format((float) (uploaded * 100L / total)));
        listener.model.setStatus(1);
        listener.model.setProgress(percent);
        DBManager.getInstance().updateFileUpload(listener.model);
        listener.listener.activity.imageAdapter.notifyItemChanged(listener.position);
    }
}
