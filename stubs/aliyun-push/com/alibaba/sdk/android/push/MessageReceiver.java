// Stand-in for Aliyun push's MessageReceiver (not served by the registry): the callbacks the app
// overrides, and onReceive handing the three broadcasts the SDK's manifest set-up names to them.
// No push service runs here, so only a caller acting as the SDK sends those broadcasts.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageReceiver extends BroadcastReceiver {

    /**
     * Hands a broadcast to the matching callback. The SDK's own extras are internal, so the
     * stand-in reads plain names: title, summary, extraMap (the JSON the server attached), content
     * (of a data message), msgId, and openType as onNotificationReceivedInApp numbers it
     * (1 app, 2 activity, 3 URL, 4 no action). RECEIVE with type "message" is a data message,
     * any other a notification; an opened notification without action goes to
     * onNotificationClickedWithNoAction, as the SDK does.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extraMap = intent.getStringExtra("extraMap");
        if ("com.alibaba.push2.action.NOTIFICATION_OPENED".equals(action)) {
            if (intent.getIntExtra("openType", 1) == 4) {
                onNotificationClickedWithNoAction(context, title, summary, extraMap);
            } else {
                onNotificationOpened(context, title, summary, extraMap);
            }
        } else if ("com.alibaba.push2.action.NOTIFICATION_REMOVED".equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra("msgId"));
        } else if ("com.alibaba.sdk.android.push.RECEIVE".equals(action)) {
            if ("message".equals(intent.getStringExtra("type"))) {
                CPushMessage message = new CPushMessage();
                message.setTitle(title);
                message.setContent(intent.getStringExtra("content"));
                onMessage(context, message);
                return;
            }
            Map<String, String> extras = toMap(extraMap);
            if (showNotificationNow(context, extras)) {
                onNotification(context, title, summary, extras);
            } else {
                onNotificationReceivedInApp(context, title, summary, extras, intent.getIntExtra("openType", 1),
                        intent.getStringExtra("openActivity"), intent.getStringExtra("openUrl"));
            }
        }
    }

    private static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json == null ? "{}" : json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            // not JSON: the notification carries no extras
        }
        return map;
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
