/*
 * Works on the caller's device list and stores the choice in each DeviceBean's selected field.
 * Online state (OnLine == 1) gates every read: selectAllDevices selects only online devices, and
 * both the check box and getSelectedDevices require online as well as selected, so an offline
 * device with selected true still shows unchecked and is never returned. selectAllDevices and
 * deselectAllDevices change flags without notifying, so the caller refreshes the list afterwards.
 * Every row gets the same click listener, which has to work out the device from the clicked view.
 */
package com.syderio.teacher.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.DeviceBean;

import java.util.ArrayList;

/**
 * Rows of the device picker, each with a check box that follows the device's selected flag.
 * Offline devices are shown but never selected.
 */
public class CampusDeviceSelectRecycleViewAdapter extends RecyclerView.Adapter<CampusDeviceSelectRecycleViewAdapter.Holder> {
    private final ArrayList<DeviceBean> devices;
    /**
     * Read at bind time, so it is set before rows are bound; rows bound earlier keep the listener
     * they had then.
     */
    private View.OnClickListener clickListener;

    public CampusDeviceSelectRecycleViewAdapter(ArrayList<DeviceBean> devices) {
        this.devices = devices;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDeviceSelected(DeviceBean device, boolean selected) {
        device.selected = selected;
        // Only the device's own row is redrawn; its index is looked up in the list by equality.
        notifyItemChanged(devices.indexOf(device));
    }

    public void selectAllDevices() {
        for (DeviceBean device : devices) {
            device.selected = device.OnLine == 1;
        }
    }

    public void deselectAllDevices() {
        for (DeviceBean device : devices) {
            device.selected = false;
        }
    }

    /**
     * A new list each call, holding the same bean objects that are in the adapter's list.
     */
    public ArrayList<DeviceBean> getSelectedDevices() {
        ArrayList<DeviceBean> selected = new ArrayList<>();
        for (DeviceBean device : devices) {
            if (device.selected && device.OnLine == 1) {
                selected.add(device);
            }
        }
        return selected;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_campus_select_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DeviceBean device = devices.get(position);
        holder.name.setText(device.TerminalName);
        holder.status.setText(device.OnLine == 1 ? "在线" : "离线");
        holder.checkBox.setChecked(device.selected && device.OnLine == 1);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;
        TextView status;
        CheckBox checkBox;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            status = view.findViewById(R.id.tv_status);
            checkBox = view.findViewById(R.id.checkBox);
        }
    }
}
