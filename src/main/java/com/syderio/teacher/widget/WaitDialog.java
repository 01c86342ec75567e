/*
 * Builds the connection-waiting dialog in code: a vertical panel with a spinner above a line of
 * text, on a white rounded background. It is shown without a title bar and with a transparent
 * window background, so only the panel is visible. Touches outside the dialog do not cancel it.
 */
package com.syderio.teacher.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待框：连接设备时显示“正在连接，请稍候”。
 */
public class WaitDialog extends Dialog {

    public WaitDialog(Context context) {
        super(context);
    }

    public static class WaitDialogBuilder {
        private final Context context;

        public WaitDialogBuilder(Context context) {
            this.context = context;
        }

        public WaitDialog create() {
            // Sizes are dp values multiplied by the display density; at density 3, the 24 dp
            // padding becomes 72 px and the 8 dp corner radius becomes 24 px.
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setGravity(Gravity.CENTER);
            int padding = (int) (24 * density);
            panel.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(8 * density);
            panel.setBackground(background);
            panel.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setText("正在连接，请稍候…");
            text.setTextColor(0xFF333333);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setPadding(0, (int) (12 * density), 0, 0);
            panel.addView(text);

            WaitDialog dialog = new WaitDialog(context);
            // requestWindowFeature must run before setContentView, or the framework throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(panel);
            // Only outside touches are blocked; setCancelable is left unchanged, so the back key
            // can still cancel the dialog.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                // Clearing the window's own background leaves the rounded panel as the only
                // visible shape.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }
    }
}
