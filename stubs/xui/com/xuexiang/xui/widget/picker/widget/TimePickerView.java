// Stand-in for XUI's TimePickerView (com.github.xuexiangjys:XUI is not served by the registry): only
// the members this app calls. Uses the platform date dialog (and the time dialog when hour or
// minute is chosen) and reports the date with the view passed to show(View).
package com.xuexiang.xui.widget.picker.widget;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;

import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final OnTimeSelectChangeListener changeListener;
    private final String title;
    private final boolean[] type;
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, OnTimeSelectChangeListener changeListener,
                          String title, boolean[] type) {
        this.context = context;
        this.listener = listener;
        this.changeListener = changeListener;
        this.title = title;
        this.type = type;
    }

    public void show() {
        show(null);
    }

    public void show(View v) {
        // Only the first five flags are read. The seconds flag is ignored and seconds keep the
        // current time's value, unlike XUI's picker, which adds a seconds column.
        if (type[0] || type[1] || type[2]) {
            DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
                date.set(year, month, day);
                if (changeListener != null) {
                    changeListener.onTimeSelectChanged(date.getTime());
                }
                afterDate(v);
            }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            dialog.setTitle(title);
            dialog.show();
        } else {
            afterDate(v);
        }
    }

    private void afterDate(View v) {
        if (type[3] || type[4]) {
            new TimePickerDialog(context, (view, hour, minute) -> {
                date.set(Calendar.HOUR_OF_DAY, hour);
                date.set(Calendar.MINUTE, minute);
                report(v);
            }, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), true).show();
        } else {
            report(v);
        }
    }

    private void report(View v) {
        if (listener != null) {
            listener.onTimeSelected(date.getTime(), v);
        }
    }
}
