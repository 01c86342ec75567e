package com.syderio.teacher.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.DeviceBean;
import com.syderio.teacher.model.bean.DeviceConfig;

import java.util.ArrayList;

/**
 * Rows of the campus device list: name, class, online state and the volume and speed kept in the
 * device's Config (a JSON string, patched by CampusDevicePresenter.updateDeviceConfig).
 */
public class CampusDeviceListRecycleViewAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    public CampusDeviceListRecycleViewAdapter(ArrayList<DeviceBean> data) {
        super(R.layout.item_campus_device_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceBean item) {
        holder.setText(R.id.tv_name, item.TerminalName);
        holder.setText(R.id.tv_class, item.ClassName != null ? item.ClassName : "-");
        holder.setText(R.id.tv_status, item.OnLine == 1 ? "在线" : "离线");
        DeviceConfig config = item.Config == null ? null : new Gson().fromJson(item.Config, DeviceConfig.class);
        holder.setText(R.id.tv_vol, config == null ? "-" : "音量:" + config.Volume + "  语速:" + config.Speed);
    }
}
