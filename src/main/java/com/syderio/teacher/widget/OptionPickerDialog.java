/*
 * A bottom-anchored dialog built entirely in code: a bar holding a cancel text and a centred
 * title, above a scrolling list capped at a third of the screen height. The rows are rebuilt from
 * the current items list on every show, one centred text per item made with String.valueOf, so a
 * null item shows as "null". Tapping a row dismisses the dialog and then calls onSelected.
 * onSelected chains to onItemSelected, which chains to onOptionSelected, and subclasses hook in by
 * overriding any link of that chain.
 */
package com.syderio.teacher.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * 底部单选框：标题加选项列表（显示各项的 toString），点一项即回调并关闭。
 * The list is the one given at construction; later changes to it show the next time it opens.
 */
public abstract class OptionPickerDialog<T> extends Dialog {
    /**
     * Read only in fillList, so a list replaced here or through setItems appears at the next show.
     */
    private List<T> items;
    private final LinearLayout list;

    public OptionPickerDialog(Context context, List<T> items, String title) {
        super(context);
        this.items = items;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(context, "取消", 0xFF666666, 15);
        cancel.setOnClickListener(v -> dismiss());
        bar.addView(cancel, new LinearLayout.LayoutParams(dp(context, 64), dp(context, 48)));
        TextView titleView = text(context, title, 0xFF333333, 16);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, dp(context, 48), 1f));
        // This empty spacer matches the cancel button's 64dp width so the weighted title stays
        // centred across the bar.
        bar.addView(new View(context), new LinearLayout.LayoutParams(dp(context, 64), dp(context, 48)));
        panel.addView(bar);

        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        // The list area has a fixed height of a third of the screen, for example 800px on a
        // 2400px-tall display. Longer lists scroll inside it.
        panel.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDisplayMetrics().heightPixels / 3));
        setContentView(panel);
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity with a full-width, wrap-height window makes the panel sit along the
            // bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void show() {
        // Rebuilding the rows before showing picks up any change made to the list since the last
        // show.
        fillList();
        super.show();
    }

    /** Replaces the options; shown the next time it opens. */
    public void setItems(List<T> items) {
        this.items = items;
    }

    private void fillList() {
        list.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Each row's listener captures these copies, so it reports its own index and item.
            final int position = i;
            final T item = items.get(i);
            TextView row = text(getContext(), String.valueOf(item), 0xFF333333, 16);
            row.setMinHeight(dp(getContext(), 48));
            row.setOnClickListener(v -> {
                // The dialog is dismissed before the selection callback runs.
                dismiss();
                onSelected(position, item);
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Called with the picked item. Screens override this or one of the other names below, which
     * are the same callback.
     */
    public void onSelected(int position, T item) {
        onItemSelected(position, item);
    }

    public void onItemSelected(int position, T item) {
        onOptionSelected(position, item);
    }

    public void onOptionSelected(int position, T item) {
    }

    private static TextView text(Context context, String value, int color, int sp) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Converts dp to pixels and truncates the result. For example, 48dp at density 2.75 is 132px.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
