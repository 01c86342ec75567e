package com.syderio.teacher.util;

import android.util.Log;

/**
 * Error log with a caller-chosen tag and the exception's stack trace.
 */
public class LogUtils2 {

    public static void logError(String tag, Throwable ex) {
        Log.e(tag, String.valueOf(ex == null ? null : ex.getMessage()), ex);
    }
}
