// Stand-in for Android-PickerView's TimePickerView (not served by the registry): only the members
// this app calls. Uses the platform date dialog (when year, month or day is chosen) and then the
// time dialog (when hour or minute is chosen), limited to the range, and reports the date.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final boolean[] type;
    private final Calendar date = Calendar.getInstance();
    private android.app.Dialog shown;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar startDate,
                          Calendar endDate, boolean[] type) {
        this.context = context;
        this.listener = listener;
        this.startDate = startDate;
        this.endDate = endDate;
        this.type = type;
    }

    public void setDate(Calendar date) {
        if (date != null) {
            this.date.setTimeInMillis(date.getTimeInMillis());
        }
    }

    public void show() {
        if (type[0] || type[1] || type[2]) {
            DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
                date.set(year, month, day);
                afterDate();
            }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            if (startDate != null) {
                dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
            }
            if (endDate != null) {
                dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
            }
            shown = dialog;
            dialog.show();
        } else {
            afterDate();
        }
    }

    private void afterDate() {
        if (type[3] || type[4]) {
            shown = new TimePickerDialog(context, (view, hour, minute) -> {
                date.set(Calendar.HOUR_OF_DAY, hour);
                date.set(Calendar.MINUTE, minute);
                report();
            }, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), true);
            shown.show();
        } else {
            report();
        }
    }

    /** True while its date or time dialog is open. */
    public boolean isShowing() {
        return shown != null && shown.isShowing();
    }

    private void report() {
        if (listener != null) {
            listener.onTimeSelect(date.getTime(), null);
        }
    }
}
