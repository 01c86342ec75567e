/*
 * Lists devices from DeviceBean entries, each with a button that asks the user to pair the
 * matching Bluetooth device in system settings. Tapping the button opens a two-button dialog on
 * the hosting BaseActivity. Confirming starts the system Bluetooth settings screen and dismisses
 * the dialog, while cancelling only dismisses it. The Bluetooth device list from the connector is
 * held separately; rows are driven by the DeviceBean list alone.
 */
package com.syderio.teacher.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.DeviceBean;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.bluetooth.BluetoothConnector;
import com.syderio.teacher.widget.FpShadowLayout;

import java.util.List;

public class DeviceManagerRecycleAdapter extends RecyclerView.Adapter<DeviceManagerRecycleAdapter.DeviceViewHolder> {
    private List<DeviceBean> devices;
    private BluetoothConnector bluetoothManager;
    private List<BluetoothDevice> bluetoothDevices;
    /**
     * Must be a BaseActivity, because the dialog helpers cast it without a check. It is also the
     * context used to inflate rows.
     */
    private Context context;

    public DeviceManagerRecycleAdapter(Context context, List<DeviceBean> data, BluetoothConnector manager) {
        this.context = context;
        this.devices = data;
        this.bluetoothManager = manager;
        // Keeps whatever list getDevices returns. addDevice appends to that list, and the row
        // count does not depend on it.
        this.bluetoothDevices = manager.getDevices();
    }

    /**
     * Appends with no notify call and no duplicate check, so the rows on screen stay as they are.
     */
    public void addDevice(BluetoothDevice device) {
        bluetoothDevices.add(device);
    }

    /**
     * Starts the system Bluetooth settings screen through ActivityUtils, then closes the dialog
     * that showConnectDialog opened.
     */
    private void openBluetoothSettings(View view) {
        ActivityUtils.startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
        ((BaseActivity) context).dismissDialog();
    }

    /**
     * The prompt embeds the TerminalName at this position, so the user knows which device name to
     * choose in system settings.
     */
    private void showConnectDialog(int position, View view) {
        ((BaseActivity) context).showTwoButtonDialog(
                "请在系统设置中连接名称为:" + devices.get(position).TerminalName + " 的蓝牙设备",
                "确定",
                "取消",
                v -> openBluetoothSettings(v),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity) context).dismissDialog();
                    }
                });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        // Text, colours, backgrounds and shadow are all reset on each bind, so a recycled holder
        // looks the same whichever row it showed before.
        holder.connectButton.setText("连接音响");

        holder.terminalNameView.setText(devices.get(position).TerminalName);
        holder.connectButton.setTextColor(Color.parseColor("#FF6F61"));
        holder.connectButton.setBackgroundResource(R.drawable.shape_connect_button);
        holder.iconView.setBackgroundResource(R.drawable.icon_device);

        holder.classNameView.setTextColor(Color.parseColor("#ff333333"));
        holder.shadowLayout.setShadowColor(Color.parseColor("#ffFF6F61"));
        // The listener captures the position at bind time, so a tap reads the DeviceBean at that
        // index.
        holder.connectButton.setOnClickListener(v -> showConnectDialog(position, v));

        // A null ClassName is shown as "-".
        holder.classNameView.setText(devices.get(position).ClassName != null ? devices.get(position).ClassName : "-");
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_device_manager_recycleview, parent, false);
        return new DeviceViewHolder(rootView);
    }

    /**
     * Looks up the row's views once per inflated layout. terminalNameView comes from R.id.tv_name
     * and shadowLayout from R.id.cardLayout.
     */
    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        TextView connectButton;
        TextView classNameView;
        TextView terminalNameView;
        AppCompatImageView iconView;
        FpShadowLayout shadowLayout;

        DeviceViewHolder(View view) {
            super(view);
            this.connectButton = view.findViewById(R.id.connectButton);
            this.classNameView = view.findViewById(R.id.classNameView);
            this.terminalNameView = view.findViewById(R.id.tv_name);
            this.iconView = view.findViewById(R.id.iconView);
            this.shadowLayout = view.findViewById(R.id.cardLayout);
        }
    }


}
