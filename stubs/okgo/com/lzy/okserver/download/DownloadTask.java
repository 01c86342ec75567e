// Stand-in for OkServer's DownloadTask (not served by the registry): only the members this app
// calls. Fetches the url with OkHttp into the folder and reports to the listeners on the main thread.
package com.lzy.okserver.download;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Progress progress;
    private final List<DownloadListener> listeners = new ArrayList<>();
    private boolean saved;

    public DownloadTask(String tag, GetRequest<?> request) {
        // Only the stored folder and extra1 carry over from an earlier record; OkServer reuses the
        // whole stored record, so its sizes, path and status carry over too.
        Progress old = DownloadManager.getInstance().get(tag);
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.request = request;
        progress.folder = OkDownload.getInstance().getFolder();
        if (old != null) {
            if (old.folder != null) {
                progress.folder = old.folder;
            }
            progress.extra1 = old.extra1;
        }
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    /** Keeps the record in DownloadManager so later lookups by tag find it. */
    public DownloadTask save() {
        saved = true;
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    /**
     * Listeners pile up in a list here, so registering twice gives two callbacks; OkServer keys
     * listeners by their tag, and a second one with the same tag replaces the first.
     */
    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public void unRegister(DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * A download always begins again at byte zero into a new file; OkServer resumes a paused or
     * failed task from the bytes it already has.
     */
    public void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            return;
        }
        progress.status = Progress.WAITING;
        OkDownload.getInstance().getThreadPool().execute(this);
    }

    /** Throws away a partial file and downloads again from the start. */
    public void restart() {
        if (progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        progress.filePath = null;
        progress.currentSize = 0;
        progress.fraction = 0;
        progress.status = Progress.NONE;
        start();
    }

    @Override
    public void run() {
        progress.status = Progress.LOADING;
        post(Event.START, null);
        Request request = progress.request.toOkHttpRequest();
        try (Response response = OkGo.getOkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            File folder = new File(TextUtils.isEmpty(progress.folder) ? "." : progress.folder);
            folder.mkdirs();
            String name = Uri.parse(progress.url).getLastPathSegment();
            progress.fileName = TextUtils.isEmpty(name) ? String.valueOf(progress.url.hashCode()) : name;
            File file = new File(folder, progress.fileName);
            progress.filePath = file.getAbsolutePath();
            progress.totalSize = body.contentLength();
            progress.currentSize = 0;
            long lastTime = SystemClock.elapsedRealtime();
            long lastSize = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    progress.currentSize += read;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastTime >= 300) {
                        progress.speed = (progress.currentSize - lastSize) * 1000 / (now - lastTime);
                        progress.fraction = progress.totalSize > 0 ? progress.currentSize * 1f / progress.totalSize : 0;
                        lastTime = now;
                        lastSize = progress.currentSize;
                        post(Event.PROGRESS, null);
                    }
                }
            }
            progress.fraction = 1f;
            progress.status = Progress.FINISH;
            post(Event.FINISH, file);
        } catch (IOException | RuntimeException e) {
            progress.exception = e;
            progress.status = Progress.ERROR;
            post(Event.ERROR, null);
        }
        if (saved) {
            DownloadManager.getInstance().replace(progress);
        }
    }

    /**
     * There is no remove event, so onRemove is never called; OkServer calls it when a task is
     * removed.
     */
    private enum Event { START, PROGRESS, ERROR, FINISH }

    private void post(Event event, File file) {
        MAIN.post(() -> {
            for (DownloadListener listener : listeners) {
                switch (event) {
                    case START:
                        listener.onStart(progress);
                        break;
                    case PROGRESS:
                        listener.onProgress(progress);
                        break;
                    case ERROR:
                        listener.onError(progress);
                        break;
                    default:
                        listener.onFinish(file, progress);
                        break;
                }
            }
        });
    }
}
