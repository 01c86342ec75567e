// Stand-in for Android-PickerView's TimePickerBuilder (not served by the registry): only the members
// this app calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    final Context context;
    final OnTimeSelectListener listener;
    boolean dialog;
    boolean cyclic;
    Calendar startDate;
    Calendar endDate;
    /** Which of year, month, day, hour, minute, second can be chosen. */
    boolean[] type = {true, true, true, false, false, false};

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder isDialog(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        if (type != null && type.length == 6) {
            this.type = type;
        }
        return this;
    }

    /**
     * The dialog and cyclic settings are not passed on, so the picker ignores them. The library
     * uses both.
     */
    public TimePickerView build() {
        return new TimePickerView(context, listener, startDate, endDate, type);
    }
}
