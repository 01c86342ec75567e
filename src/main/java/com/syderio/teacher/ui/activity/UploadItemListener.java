/*
 * Retries one grid item's upload. It finds the adapter row whose id matches the clicked id and
 * passes its local path to AliVodUploadUtil.uploadImage. An UploadProgressCallback carrying this
 * listener, the row and its position lets the progress, success and error tasks update that same
 * row and cell.
 */
package com.syderio.teacher.ui.activity;

import com.syderio.teacher.download.greendao.FileUploadModel;
import com.syderio.teacher.ui.adapter.SelectGridImageAdapter5;
import com.syderio.teacher.util.AliVodUploadUtil;

/**
 * 点击上传监听器
 */
class UploadItemListener implements SelectGridImageAdapter5.UploadRetryListener {

    final SchoolActivityAlbumAddFailItemMainActivity activity;

    UploadItemListener(SchoolActivityAlbumAddFailItemMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadClick(Long id, int position) {
        for (FileUploadModel fileUploadModel : activity.imageAdapter.getData()) {
            // Every row with a matching id starts its own upload.
            if (id.equals(fileUploadModel.getId())) {
                AliVodUploadUtil.uploadImage(fileUploadModel.getLocalPath(),
                        new UploadProgressCallback(this, fileUploadModel, position));
            }
        }
    }
}
