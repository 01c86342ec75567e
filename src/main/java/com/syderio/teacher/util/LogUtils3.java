package com.syderio.teacher.util;

import android.util.Log;

/**
 * Debug log with a caller-chosen tag; a null message is logged as "null".
 */
public class LogUtils3 {

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
