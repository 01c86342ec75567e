// Stand-in for OkServer's UploadTask (not served by the registry): only the members this app uses.
// restart() sends the task's request again with OkHttp and records the outcome in progress.
package com.lzy.okserver.upload;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;

import java.io.IOException;

import okhttp3.Response;

public class UploadTask<T> {
    public final Progress progress;

    public UploadTask(Progress progress) {
        this.progress = progress;
    }

    public void restart() {
        progress.status = Progress.WAITING;
        progress.exception = null;
        progress.fraction = 0;
        OkDownload.getInstance().getThreadPool().execute(() -> {
            if (progress.request == null) {
                progress.status = Progress.ERROR;
                progress.exception = new IllegalStateException("no request");
                return;
            }
            progress.status = Progress.LOADING;
            try (Response response = OkGo.getOkHttpClient().newCall(progress.request.toOkHttpRequest()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                progress.fraction = 1f;
                progress.status = Progress.FINISH;
            } catch (IOException | RuntimeException e) {
                progress.exception = e;
                progress.status = Progress.ERROR;
            }
        });
    }
}
