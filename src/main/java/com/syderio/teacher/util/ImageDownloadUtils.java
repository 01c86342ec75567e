/*
 * Passes the URL to DownloadHelper with a listener tagged by that same URL. Only onFinish reacts:
 * it hands the absolute path of the saved file to the callback, while start, progress, error and
 * remove events are ignored.
 */
package com.syderio.teacher.util;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;

/**
 * 下载网页中的图片（或视频）到本地下载目录，完成后回调本地路径。失败时不回调。
 */
public class ImageDownloadUtils {

    public interface ImageDownloadCallback {
        void onDownloaded(String path);
    }

    public static void download(String url, ImageDownloadCallback callback) {
        DownloadHelper.download(url, new DownloadListener(url) {
            @Override
            public void onStart(Progress progress) {
            }

            @Override
            public void onProgress(Progress progress) {
            }

            @Override
            public void onError(Progress progress) {
            }

            @Override
            public void onFinish(File file, Progress progress) {
                // The callback runs on whatever thread delivers onFinish.
                callback.onDownloaded(file.getAbsolutePath());
            }

            @Override
            public void onRemove(Progress progress) {
            }
        });
    }
}
