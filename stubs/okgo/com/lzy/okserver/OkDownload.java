// Stand-in for OkServer's OkDownload (not served by the registry): only the members this app calls.
// Downloads run on a small thread pool.
package com.lzy.okserver;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();
    private final DownloadThreadPool threadPool = new DownloadThreadPool();
    private final Map<String, DownloadTask> tasks = new HashMap<>();
    private String folder;

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    public static DownloadTask request(String tag, GetRequest<?> request) {
        DownloadTask task = new DownloadTask(tag, request);
        INSTANCE.tasks.put(tag, task);
        return task;
    }

    /** The task last requested under this tag, or null. */
    public DownloadTask getTask(String tag) {
        return tasks.get(tag);
    }

    /** Every task requested so far, by tag. */
    public Map<String, DownloadTask> getTaskMap() {
        return tasks;
    }

    /** Folder for tasks that do not name their own. */
    public OkDownload setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    public String getFolder() {
        return folder;
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    public static class DownloadThreadPool {
        private final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 1, TimeUnit.MINUTES,
                new LinkedBlockingQueue<Runnable>());

        public void setCorePoolSize(int size) {
            if (size > executor.getMaximumPoolSize()) {
                executor.setMaximumPoolSize(size);
                executor.setCorePoolSize(size);
            } else {
                executor.setCorePoolSize(size);
                executor.setMaximumPoolSize(size);
            }
        }

        public void execute(Runnable runnable) {
            executor.execute(runnable);
        }
    }
}
