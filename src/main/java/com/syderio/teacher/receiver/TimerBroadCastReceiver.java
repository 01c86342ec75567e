package com.syderio.teacher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syderio.teacher.model.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Runtime-registered receiver of VideoClassroomActivity (精彩课堂). Every clock tick / time change
 * posts MessageEvent 20100 (refresh chat and comments while playing); a connectivity change posts
 * MessageEvent 30011 with count 1 when the network is up and 0 when it is down.
 */
public class TimerBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case Intent.ACTION_TIME_TICK:
            case Intent.ACTION_TIME_CHANGED:
            case Intent.ACTION_TIMEZONE_CHANGED:
                EventBus.getDefault().post(new MessageEvent(20100));
                break;
            case ConnectivityManager.CONNECTIVITY_ACTION:
                EventBus.getDefault().post(new MessageEvent(30011, isNetworkConnected(context) ? 1 : 0));
                break;
            default:
                break;
        }
    }

    private boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
