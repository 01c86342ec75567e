package com.syderio.teacher.util;

import com.lzy.okgo.OkGo;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;

/**
 * Downloads a file into the app's download directory through OkDownload. The URL is the task
 * tag, so a second request for the same URL reuses its task.
 */
public class DownloadHelper {

    public static void download(String url, DownloadListener listener) {
        OkDownload.request(url, OkGo.<File>get(url))
                .folder(FileUtils2.getDownloadDir())
                .save()
                .register(listener)
                .start();
    }
}
