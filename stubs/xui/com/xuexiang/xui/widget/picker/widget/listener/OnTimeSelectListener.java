// Stand-in for XUI's time picker listener (com.github.xuexiangjys:XUI is not served by the registry).
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelected(Date date, View v);
}
