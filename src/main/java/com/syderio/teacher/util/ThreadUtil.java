package com.syderio.teacher.util;

import com.syderio.teacher.app.base.BaseApp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Background work on a shared pool, and posting back to the main thread. A task started with
 * execute can be cancelled with cancel while it is queued or running (running tasks are
 * interrupted).
 */
public class ThreadUtil {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Map<Runnable, Future<?>> tasks = new ConcurrentHashMap<>();

    public static void execute(Runnable task) {
        final Future<?>[] self = new Future<?>[1];
        FutureTask<Void> future = new FutureTask<>(() -> {
            try {
                task.run();
            } finally {
                tasks.remove(task, self[0]);
            }
        }, null);
        self[0] = future;
        tasks.put(task, future);
        executor.execute(future);
    }

    public static void cancel(Runnable task) {
        if (task == null) {
            return;
        }
        Future<?> future = tasks.remove(task);
        if (future != null) {
            future.cancel(true);
        }
    }

    public static void runOnUi(Runnable task) {
        BaseApp.getMainHandler().post(task);
    }

    public static void runOnUiThread(Runnable task) {
        runOnUi(task);
    }

    public static void runOnMainThread(Runnable task) {
        runOnUi(task);
    }
}
