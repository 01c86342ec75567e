package com.syderio.teacher.util.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the connection to the system's A2DP (audio) Bluetooth service, through which the class
 * speakers are used. The callback hears when the service becomes available (state 3) and when
 * it goes away (state 0, after which the screen builds a new connector).
 */
public class BluetoothConnector {

    public interface ConnectCallback {
        /**
         * state: 0 disconnected, 1 connected, 2 failed, 3 service ready. msg is the device or
         * profile proxy concerned, type the Bluetooth profile.
         */
        void onConnectStateChanged(int state, Object msg, int type);

        void onDeviceSelected(BluetoothDevice device);
    }

    private final BluetoothAdapter adapter;
    private final ConnectCallback callback;
    private BluetoothProfile proxy;
    private boolean released;
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public <T extends Context & ConnectCallback> BluetoothConnector(T context) {
        this.callback = context;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.getProfileProxy(context.getApplicationContext(), new BluetoothProfile.ServiceListener() {
                @Override
                @SuppressLint("MissingPermission")
                public void onServiceConnected(int profile, BluetoothProfile service) {
                    // The platform connects after getProfileProxy has returned; a connection made
                    // at once is handed on the same way, after the screen holds this connector.
                    main.post(() -> onConnected(profile, service));
                }

                @SuppressLint("MissingPermission")
                private void onConnected(int profile, BluetoothProfile service) {
                    if (released) {
                        adapter.closeProfileProxy(profile, service);
                        return;
                    }
                    proxy = service;
                    for (BluetoothDevice device : service.getConnectedDevices()) {
                        if (!devices.contains(device)) {
                            devices.add(device);
                        }
                    }
                    callback.onConnectStateChanged(3, service, profile);
                }

                @Override
                public void onServiceDisconnected(int profile) {
                    proxy = null;
                    callback.onConnectStateChanged(0, null, profile);
                }
            }, BluetoothProfile.A2DP);
        }
    }

    /**
     * The speakers known to this connector: those connected when the service came up, plus the
     * ones the screen adds. The list is shared, not copied.
     */
    public List<BluetoothDevice> getDevices() {
        return devices;
    }

    /**
     * Closes the service connection; call it when the screen goes away.
     */
    @SuppressLint("MissingPermission")
    public void release() {
        released = true;
        if (adapter != null && proxy != null) {
            adapter.closeProfileProxy(BluetoothProfile.A2DP, proxy);
            proxy = null;
        }
    }
}
