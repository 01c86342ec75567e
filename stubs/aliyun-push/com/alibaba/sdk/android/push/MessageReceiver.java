// Stand-in for Aliyun push's MessageReceiver (not served by the registry): the callbacks the app
// overrides. No push service runs here, so nothing calls them but a caller acting as the SDK.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {

    /** The SDK's own service hands its callbacks over directly, not through this broadcast. */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public boolean showNotificationNow(Context context, Map<String, String> extraMap) {
        return true;
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                               int openType, String openActivity, String openUrl) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }
}
