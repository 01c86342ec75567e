package com.syderio.teacher.receiver;

import android.content.Context;
import android.content.Intent;

/**
 * Sends broadcasts that only this app's receivers get: the in-app receivers that ReceiverManager
 * registers, such as MainActivity's push message relay.
 */
public class LocalBroadcastHelper {
    private static LocalBroadcastHelper instance;
    private final Context context;

    private LocalBroadcastHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocalBroadcastHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastHelper(context);
        }
        return instance;
    }

    public void sendBroadcast(Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
