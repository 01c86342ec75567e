package com.syderio.teacher.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the centred white panel the small dialogs of this package share: a title, the dialog's
 * own content and a row of buttons.
 */
final class DialogViews {

    private DialogViews() {
    }

    static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /** A vertical white panel with rounded corners and the title on top (none if null). */
    static LinearLayout panel(Context context, String title) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 10));
        panel.setBackground(background);
        if (title != null) {
            TextView titleView = text(context, title, 0xFF333333, 17);
            int padding = dp(context, 16);
            titleView.setPadding(padding, padding, padding, padding / 2);
            panel.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return panel;
    }

    static TextView text(Context context, String value, int color, int sp) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** Adds a divider and a row of equal buttons; labels[i] calls listeners[i]. */
    static void addButtons(LinearLayout panel, String[] labels, View.OnClickListener[] listeners) {
        Context context = panel.getContext();
        View line = new View(context);
        line.setBackgroundColor(0xFFE6E6E6);
        panel.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < labels.length; i++) {
            TextView button = text(context, labels[i], i == labels.length - 1 ? 0xFFFF6F61 : 0xFF666666, 16);
            button.setOnClickListener(listeners[i]);
            row.addView(button, new LinearLayout.LayoutParams(0, dp(context, 48), 1f));
        }
        panel.addView(row);
    }

    /** Puts the panel in the dialog, 80% of the screen wide, on a transparent window. */
    static void setContent(Dialog dialog, View panel) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(params);
        }
    }
}
