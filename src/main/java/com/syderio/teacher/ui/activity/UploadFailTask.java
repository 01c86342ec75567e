/*
 * Runs on the main thread after an upload error: it marks the row status 2, saves it and redraws
 * that row's grid cell by its position.
 */
package com.syderio.teacher.ui.activity;

import com.syderio.teacher.download.greendao.DBManager;

/**
 * Runnable to update model and adapter on upload failure.
 */
class UploadFailTask implements Runnable {

    final UploadProgressCallback listener;

    UploadFailTask(UploadProgressCallback callback) {
        listener = callback;
    }

    @Override
    public void run() {
        listener.model.setStatus(2);
        DBManager.getInstance().updateFileUpload(listener.model);
        listener.listener.activity.imageAdapter.notifyItemChanged(listener.position);
    }
}
