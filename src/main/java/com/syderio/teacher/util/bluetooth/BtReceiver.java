package com.syderio.teacher.util.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens for Bluetooth connection changes while the device screen is open. It registers itself
 * on the given context when created; the screen unregisters it in onDestroy.
 * Device connected gives state 1, disconnected or Bluetooth switched off gives state 0.
 */
public class BtReceiver extends BroadcastReceiver {

    public interface ReceiverCallback {
        void onConnectStateChanged(int state, Object msg, int type);

        void onDeviceSelected(BluetoothDevice device);
    }

    private final ReceiverCallback callback;

    public BtReceiver(Context context, ReceiverCallback callback) {
        this.callback = callback;
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
            callback.onConnectStateChanged(1, device, 0);
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            callback.onConnectStateChanged(0, device, 0);
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)
                && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
            callback.onConnectStateChanged(0, null, 0);
        }
    }
}
