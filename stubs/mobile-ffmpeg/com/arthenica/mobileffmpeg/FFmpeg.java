// Stand-in for mobile-ffmpeg's FFmpeg (not served by the registry): only the members this app calls.
// The native FFmpeg engine is not rebuilt: every command ends at once with return code 1 (failed),
// reported on the main thread.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;
    public static final int RETURN_CODE_FAILED = 1;

    private static final AtomicLong EXECUTION_ID = new AtomicLong(3000);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static long executeAsync(String command, ExecuteCallback callback) {
        long id = EXECUTION_ID.incrementAndGet();
        MAIN.post(() -> callback.apply(id, RETURN_CODE_FAILED));
        return id;
    }

    /** Cancels running commands; none keeps running here. */
    public static void cancel() {
    }
}
