package com.syderio.teacher.download;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.upload.UploadTask;
import com.syderio.teacher.model.data.PhotoItem;

import java.io.File;

/**
 * Picks the file path to use for a picked item: the compressed copy, else the cropped copy,
 * else the real file path, else the path it was created with (a server URL for items loaded
 * from the server).
 */
public class MediaPathUtil {

    public static String getPath(LocalMedia media) {
        if (media == null) {
            return "";
        }
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        if (!TextUtils.isEmpty(media.getRealPath())) {
            return media.getRealPath();
        }
        return media.getPath() == null ? "" : media.getPath();
    }

    /**
     * Rebuilds the request of a restored upload task that lost it: a POST of the task's file to
     * its url. The file is the path of the PhotoItem stored as JSON in the task's extra1.
     */
    public static PostRequest<String> createRequest(UploadTask<?> task) {
        PhotoItem item = new Gson().fromJson(String.valueOf(task.progress.extra1), PhotoItem.class);
        return OkGo.<String>post(task.progress.url).params("file", new File(item.getPath()));
    }
}
