/*
 * Builds a date range dialog in code: a cancel, title and confirm bar above a start picker and an
 * end picker. DateScrollerDialogBuilder writes the bounds, the first range, the title and the
 * listener straight into one dialog instance. onCreateView reads those fields to set up both
 * pickers, so every setting must be in place before the view is created. Confirm turns each
 * picker's day into epoch millis through dayMillis, stores the two values back into startMillis
 * and endMillis, reports them and closes; cancel closes without reporting.
 */
package com.syderio.datescrollerlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.syderio.datescrollerlibrary.data.DateScrollerType;
import com.syderio.datescrollerlibrary.listener.DateSelectListener;

import java.util.Calendar;

/**
 * Bottom dialog to pick a date range: a start and an end date between the builder's min and max.
 * 确定 hands both days (start at 00:00, end at 23:59:59) to the listener.
 */
public class DateScrollerDialog extends DialogFragment {

    private DateScrollerType type;
    private String title;
    /**
     * Bounds applied to both pickers; a value of 0 or less sets no bound.
     */
    private long minMillis;
    private long maxMillis;
    /**
     * First days shown by the two pickers, where 0 or less shows today; confirm overwrites them
     * with the chosen range.
     */
    private long startMillis;
    private long endMillis;
    private DateSelectListener listener;

    /**
     * Kept from onCreateView so that confirm can read the chosen days.
     */
    private DatePicker startPicker;
    private DatePicker endPicker;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, it has lost the builder's fields and listener and could not
        // deliver a range: it closes, and the caller's next tap builds a new one.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(getContext());
        TextView cancel = text("取消", Gravity.START);
        TextView titleView = text(title == null ? "" : title, Gravity.CENTER);
        TextView sure = text("确定", Gravity.END);
        // Weights 1:2:1 give the title half of the bar's width and each button a quarter, whatever
        // the text lengths.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        bar.addView(sure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        root.addView(text("开始日期", Gravity.START));
        startPicker = picker(startMillis);
        root.addView(startPicker);
        root.addView(text("结束日期", Gravity.START));
        endPicker = picker(endMillis);
        root.addView(endPicker);
        cancel.setOnClickListener(v -> dismiss());
        sure.setOnClickListener(v -> confirm());
        return root;
    }

    private TextView text(String label, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(label);
        view.setGravity(gravity);
        view.setPadding(30, 24, 30, 24);
        return view;
    }

    private DatePicker picker(long millis) {
        DatePicker picker = new DatePicker(getContext());
        Calendar day = Calendar.getInstance();
        // Any value not above 0 falls back to the current time, so the picker opens on today.
        day.setTimeInMillis(millis > 0 ? millis : System.currentTimeMillis());
        picker.init(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), null);
        // Each bound is set only when positive; otherwise the DatePicker's default range stays.
        if (minMillis > 0) {
            picker.setMinDate(minMillis);
        }
        if (maxMillis > 0) {
            picker.setMaxDate(maxMillis);
        }
        return picker;
    }

    private static long dayMillis(DatePicker picker, boolean endOfDay) {
        Calendar day = Calendar.getInstance();
        // clear zeroes the hour, minute, second and millisecond that getInstance took from now, so
        // the result is midnight of the picked day in the default time zone.
        day.clear();
        day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        if (endOfDay) {
            // The end is the next midnight minus one second. Picking 5 March gives 6 March 00:00
            // minus 1000 ms, which is 5 March 23:59:59.000.
            day.add(Calendar.DAY_OF_MONTH, 1);
            return day.getTimeInMillis() - 1000;
        }
        return day.getTimeInMillis();
    }

    private void confirm() {
        startMillis = dayMillis(startPicker, false);
        endMillis = dayMillis(endPicker, true);
        // With no listener the range is only stored in the fields, and the dialog still closes.
        if (listener != null) {
            listener.onDateSet(this, startMillis, endMillis);
        }
        dismiss();
    }

    public static class DateScrollerDialogBuilder {
        /**
         * Created together with the builder, so every setter writes into this same instance and
         * build returns it as is; repeated build calls hand back one dialog.
         */
        private final DateScrollerDialog dialog = new DateScrollerDialog();

        public DateScrollerDialogBuilder setType(DateScrollerType type) {
            dialog.type = type;
            return this;
        }

        public DateScrollerDialogBuilder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public DateScrollerDialogBuilder setMinMillis(long millis) {
            dialog.minMillis = millis;
            return this;
        }

        public DateScrollerDialogBuilder setMaxMillis(long millis) {
            dialog.maxMillis = millis;
            return this;
        }

        /** The range shown first; 0 shows today. */
        public DateScrollerDialogBuilder setRangeMillis(long startMillis, long endMillis) {
            dialog.startMillis = startMillis;
            dialog.endMillis = endMillis;
            return this;
        }

        public DateScrollerDialogBuilder setListener(DateSelectListener listener) {
            dialog.listener = listener;
            return this;
        }

        public DateScrollerDialog build() {
            return dialog;
        }
    }
}
