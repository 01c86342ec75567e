/*
 * Provisions a campus speaker's Wi-Fi over Bluetooth LE with plain BluFi frames. connect either
 * opens GATT straight to a valid Mac address, or scans up to ten seconds for a device whose name
 * contains the serial number. The GATT callback then discovers the service, enables notifications
 * and sets connected. configure and queryStatus turn requests into frames that pass through one
 * queue and are written one at a time, each after the previous write completes; the device's Wi-Fi
 * status comes back as notifications. Each status update is posted to the main thread, which also
 * sets the connect button from connected.
 */
package com.syderio.teacher.mvp.presenter;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.model.bean.DeviceBean;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.view.DialogActionViews;

import blufi.espressif.params.BlufiConfigureParams;

import java.io.ByteArrayOutputStream;
import java.util.LinkedList;
import java.util.UUID;

/**
 * Presenter of the Wi-Fi provisioning of one campus speaker over Bluetooth LE
 * (CampusDeviceDetailMainActivity). connect finds the device (by its Mac, or by a scan for a name
 * containing the serial number) and opens GATT; configure sends the station SSID and password and
 * the connect command as plain (unencrypted) Espressif BluFi frames; queryStatus asks the device for
 * its Wi-Fi state. Progress is written to the view's status text; the connect button is disabled
 * while connected.
 */
@SuppressLint("MissingPermission")
public class CampusDeviceDetailPresenter extends BasePresenter2<DialogActionViews> {

    /**
     * The 0xFFFF service with its FF01 write and FF02 notify characteristics. 0x2902 is the
     * standard Client Characteristic Configuration descriptor, written to turn notifications on.
     */
    private static final UUID SERVICE_UUID = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE_UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY_UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    // BluFi frame types and subtypes
    private static final int TYPE_CTRL = 0;
    /**
     * The low two bits of a frame's first byte hold the type and the upper six the subtype. A
     * control and a data frame can share a subtype number: 2 is set-op-mode as control and station
     * SSID as data.
     */
    private static final int TYPE_DATA = 1;
    private static final int CTRL_SET_OP_MODE = 2;
    private static final int CTRL_CONNECT_WIFI = 3;
    private static final int CTRL_GET_WIFI_STATUS = 5;
    private static final int DATA_STA_SSID = 2;
    private static final int DATA_STA_PASSWORD = 3;
    private static final int DATA_WIFI_STATUS = 15;

    /**
     * Ten seconds in milliseconds before a scan that found nothing is stopped.
     */
    private static final long SCAN_TIMEOUT = 10000;

    /**
     * Status text and the scan timeout run on the UI thread, since GATT and scan callbacks may
     * arrive on other threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String serialNumber;
    private DeviceBean device;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private boolean connected;
    private boolean scanning;
    /**
     * BluFi sequence number. It is reset to 0 for each GATT connection, incremented per frame and
     * sent modulo 256.
     */
    private int sequence;
    /**
     * Frames waiting to be written, oldest first. The list is locked together with writing, since
     * queueFrame and the GATT callbacks touch both from different threads.
     */
    private final LinkedList<byte[]> pendingFrames = new LinkedList<>();
    /**
     * True while a characteristic write is outstanding. Only one GATT write can be in flight, so
     * writeNext waits for onCharacteristicWrite.
     */
    private boolean writing;

    public CampusDeviceDetailPresenter(BaseActivity activity) {
        super(activity);
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    public boolean isConnected() {
        return connected;
    }

    private void showStatus(String text) {
        // connected is read when the post runs, so the button matches the state at that moment
        // rather than at the call.
        handler.post(() -> {
            if (getView() != null) {
                getView().getTextView().setText(text);
                getView().getConfirmButton().setEnabled(!connected);
            }
        });
    }

    public void connect() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            showStatus("蓝牙未开启");
            return;
        }
        if (connected) {
            showStatus("已连接");
            return;
        }
        // A stored Mac that is a valid Bluetooth address skips the scan. Otherwise the serial
        // number is needed to match a scanned name.
        if (device != null && !StringUtils.isEmpty(device.Mac) && BluetoothAdapter.checkBluetoothAddress(device.Mac)) {
            openGatt(adapter.getRemoteDevice(device.Mac));
            return;
        }
        if (StringUtils.isEmpty(serialNumber)) {
            showStatus("设备异常，请检查设备");
            return;
        }
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            showStatus("蓝牙未开启");
            return;
        }
        scanning = true;
        showStatus("正在搜索设备…");
        scanner.startScan(scanCallback);
        // The timeout only acts if scanning is still set; a match has already cleared it through
        // stopScan.
        handler.postDelayed(() -> {
            if (scanning) {
                stopScan();
                showStatus("未找到设备，请确认设备已进入配网模式");
            }
        }, SCAN_TIMEOUT);
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice found = result.getDevice();
            String name = found.getName();
            // The first advertised name containing the serial number wins. scanning filters out
            // results that arrive after the scan was stopped.
            if (scanning && name != null && name.contains(serialNumber)) {
                stopScan();
                openGatt(found);
            }
        }
    };

    public void stopScan() {
        // Does nothing when no scan runs, so the timeout and a match can both call it.
        if (!scanning) return;
        scanning = false;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
    }

    private void openGatt(BluetoothDevice target) {
        showStatus("正在连接…");
        // Each connection starts a new BluFi sequence at 0.
        sequence = 0;
        gatt = target.connectGatt(activity, false, gattCallback);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Nothing is marked connected yet; connected is only set once services are found
                // in onServicesDiscovered.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // The queue and write flag are reset so a reconnect starts without stale frames,
                // and the GATT object is closed to release it.
                connected = false;
                writeCharacteristic = null;
                synchronized (pendingFrames) {
                    writing = false;
                    pendingFrames.clear();
                }
                g.close();
                // Clears the field only if it still points to this connection, so a connection
                // opened meanwhile is kept.
                if (g == gatt) gatt = null;
                showStatus("连接已断开");
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE_UUID);
            if (service == null) {
                showStatus("设备不支持配网");
                g.disconnect();
                return;
            }
            writeCharacteristic = service.getCharacteristic(WRITE_UUID);
            BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY_UUID);
            if (notify != null) {
                // Notifications need both the local enable and the CCCD write to the device; the
                // write's completion arrives in onDescriptorWrite.
                g.setCharacteristicNotification(notify, true);
                BluetoothGattDescriptor cccd = notify.getDescriptor(CCCD_UUID);
                if (cccd != null) {
                    cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    g.writeDescriptor(cccd);
                }
            }
            // Only the write characteristic is required. Without the notify characteristic,
            // configuring still works but no status answers arrive.
            connected = writeCharacteristic != null;
            showStatus(connected ? "已连接" : "设备不支持配网");
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            writing = false;
            writeNext();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            // A frame queued while the descriptor write was pending may have been refused and put
            // back; this retries it.
            writeNext();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            onFrameReceived(c.getValue());
        }
    };

    /**
     * Sends station mode, SSID, password and the connect command, in that order.
     */
    public void configure(BlufiConfigureParams params) {
        if (!connected || params == null) return;
        showStatus("正在发送配网信息…");
        // Op mode goes first as a one-byte control frame, whose header byte is (2<<2)|0 = 8.
        queueFrame(TYPE_CTRL, CTRL_SET_OP_MODE, new byte[]{(byte) params.getOpMode()});
        if (params.getStaSSIDBytes() != null) {
            queueFrame(TYPE_DATA, DATA_STA_SSID, params.getStaSSIDBytes());
        }
        if (params.getStaPassword() != null) {
            // String.getBytes() with no charset uses the platform default charset.
            queueFrame(TYPE_DATA, DATA_STA_PASSWORD, params.getStaPassword().getBytes());
        }
        // The connect command has no payload. A null SSID or password is left out, but the command
        // is still sent.
        queueFrame(TYPE_CTRL, CTRL_CONNECT_WIFI, new byte[0]);
    }

    /**
     * Asks the device for its Wi-Fi state; the answer arrives as a notification.
     */
    public void queryStatus(boolean showTip) {
        if (!connected) {
            if (showTip) activity.showToastTip("请先连接设备");
            return;
        }
        queueFrame(TYPE_CTRL, CTRL_GET_WIFI_STATUS, new byte[0]);
    }

    /**
     * Wi-Fi status frame: opmode, station connection state (0 connected), soft-AP count.
     */
    private void onFrameReceived(byte[] value) {
        if (value == null || value.length < 4) return;
        // First byte 0x3D gives type 0x3D & 3 = 1 (data) and subtype 0x3D >> 2 = 15, the Wi-Fi
        // status frame.
        int type = value[0] & 0x03;
        int subtype = (value[0] & 0xff) >> 2;
        // Bytes 0 to 3 are the header, byte 4 the op mode and byte 5 the station state, so at
        // least six bytes are needed.
        if (type == TYPE_DATA && subtype == DATA_WIFI_STATUS && value.length >= 6) {
            showStatus(value[5] == 0 ? "设备已联网" : "设备未联网");
        }
    }

    private void queueFrame(int type, int subtype, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Header: the type/subtype byte, frame control, sequence, then the payload length in one
        // byte, followed by the payload.
        out.write((subtype << 2) | type);
        out.write(0); // frame control: no encryption, no checksum
        out.write(sequence++ & 0xff);
        out.write(data.length);
        out.write(data, 0, data.length);
        synchronized (pendingFrames) {
            pendingFrames.add(out.toByteArray());
        }
        // Writes at once when nothing is in flight; otherwise the frame waits for the running
        // write's callback.
        writeNext();
    }

    private void writeNext() {
        synchronized (pendingFrames) {
            if (writing || pendingFrames.isEmpty() || gatt == null || writeCharacteristic == null) return;
            writing = true;
            byte[] frame = pendingFrames.removeFirst();
            writeCharacteristic.setValue(frame);
            // A refused write puts the frame back at the head so the order is kept. It is retried
            // on the next write or descriptor callback, or when another frame is queued.
            if (!gatt.writeCharacteristic(writeCharacteristic)) {
                writing = false;
                pendingFrames.addFirst(frame);
            }
        }
    }

    public void disconnect() {
        if (gatt != null) {
            // Only requests the disconnect. State is cleared when onConnectionStateChange reports
            // STATE_DISCONNECTED.
            gatt.disconnect();
        }
    }

    /**
     * Closes GATT and drops pending frames and callbacks.
     */
    public void release() {
        // Drops the pending scan timeout and queued status posts, so nothing reaches the view
        // after release.
        handler.removeCallbacksAndMessages(null);
        synchronized (pendingFrames) {
            pendingFrames.clear();
        }
        if (gatt != null) {
            // GATT is closed directly without waiting for the disconnect callback, so the state is
            // cleared here instead.
            gatt.close();
            gatt = null;
        }
        connected = false;
    }
}
