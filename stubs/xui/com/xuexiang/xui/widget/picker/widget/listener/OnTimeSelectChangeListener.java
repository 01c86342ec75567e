// Stand-in for XUI's time picker listener (com.github.xuexiangjys:XUI is not served by the registry).
package com.xuexiang.xui.widget.picker.widget.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
