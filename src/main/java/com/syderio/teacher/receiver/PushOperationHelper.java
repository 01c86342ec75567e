package com.syderio.teacher.receiver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syderio.teacher.util.LogUtils3;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * Handles the results of the JPush alias and tag operations that the login and the school switch
 * start: a success is logged, and an operation that failed because the push service was busy or
 * unreachable is sent again a minute later.
 */
public class PushOperationHelper {
    private static final String TAG = "PushOperationHelper";
    /** JPush's codes for a timeout and for a busy or not yet connected service: worth retrying. */
    private static final int ERROR_TIMEOUT = 6002;
    private static final int ERROR_BUSY = 6014;
    private static final long RETRY_DELAY = 60 * 1000;

    private static PushOperationHelper instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized PushOperationHelper getInstance() {
        if (instance == null) {
            instance = new PushOperationHelper();
        }
        return instance;
    }

    private boolean shouldRetry(JPushMessage message) {
        return message.getErrorCode() == ERROR_TIMEOUT || message.getErrorCode() == ERROR_BUSY;
    }

    public void handleAliasResult(Context context, JPushMessage message) {
        LogUtils3.log(TAG, "alias " + message.getAlias() + " result " + message.getErrorCode());
        if (shouldRetry(message) && message.getAlias() != null) {
            Context app = context.getApplicationContext();
            handler.postDelayed(() -> JPushInterface.setAlias(app, message.getSequence(), message.getAlias()), RETRY_DELAY);
        }
    }

    public void handleTagResult(Context context, JPushMessage message) {
        LogUtils3.log(TAG, "tags " + message.getTags() + " result " + message.getErrorCode());
        if (shouldRetry(message) && message.getTags() != null) {
            Context app = context.getApplicationContext();
            handler.postDelayed(() -> JPushInterface.setTags(app, message.getSequence(), message.getTags()), RETRY_DELAY);
        }
    }

    public void handleCheckTagResult(Context context, JPushMessage message) {
        LogUtils3.log(TAG, "check tags " + message.getTags() + " result " + message.getErrorCode());
    }

    public void handleMobileNumberResult(Context context, JPushMessage message) {
        LogUtils3.log(TAG, "mobile number result " + message.getErrorCode());
    }
}
