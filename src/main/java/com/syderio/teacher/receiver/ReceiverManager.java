package com.syderio.teacher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

/**
 * Registers the app's in-app broadcast receivers (such as the push message relay of MainActivity)
 * on the application context, not exported to other apps. Unregistering a receiver that is not
 * registered does nothing.
 */
public class ReceiverManager {
    private static ReceiverManager instance;
    private final Context context;
    private final Set<BroadcastReceiver> registered = new HashSet<>();

    private ReceiverManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ReceiverManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReceiverManager(context);
        }
        return instance;
    }

    public synchronized void register(BroadcastReceiver receiver, IntentFilter filter) {
        if (receiver == null || registered.contains(receiver)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        registered.add(receiver);
    }

    public synchronized void unregister(BroadcastReceiver receiver) {
        if (receiver != null && registered.remove(receiver)) {
            context.unregisterReceiver(receiver);
        }
    }
}
