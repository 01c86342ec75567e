/*
 * Runs on the main thread once the file id arrives: it sets status 0, which syncSelectedMedia
 * treats as having a URL, stores the id, saves the row and redraws its cell.
 */
package com.syderio.teacher.ui.activity;

import com.syderio.teacher.download.greendao.DBManager;

/**
 * Runnable to update model and adapter on successful upload.
 */
class UploadSuccessTask implements Runnable {

    final UploadProgressCallback listener;

    final String fileId;

    UploadSuccessTask(UploadProgressCallback callback, String id) {
        listener = callback;
        fileId = id;
    }

    @Override
    public void run() {
        listener.model.setStatus(0);
        listener.model.setFileId(fileId);
        DBManager.getInstance().updateFileUpload(listener.model);
        listener.listener.activity.imageAdapter.notifyItemChanged(listener.position);
    }
}
