package com.syderio.teacher.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syderio.teacher.widget.tipdialog.listener.DismissListener;

/**
 * 提示框：转圈的加载提示，或显示一会儿后自动消失的文字提示。
 * Screens receive it in their cancel callbacks (see DismissListener).
 */
public class LoadingDialog extends com.syderio.teacher.widget.loading.LoadingDialog {

    /**
     * How a new tip is shown. Clear: it replaces whatever tip is on screen.
     */
    public enum TipDisplayMode {
        Clear
    }

    /** Text tips (success, info) close by themselves after this time. */
    private static final long TIP_DURATION = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoDismiss = this::dismissTip;
    private final ProgressBar progressBar;
    private final TextView messageView;
    private DismissListener dismissListener;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        int padding = dp(context, 20);
        panel.setPadding(padding, padding, padding, padding);
        panel.setMinimumWidth(dp(context, 120));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(context, 8));
        panel.setBackground(background);

        progressBar = new ProgressBar(context);
        panel.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 36), dp(context, 36)));

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(context, 10);
        panel.addView(messageView, textParams);

        setContentView(panel);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        setCanceledOnTouchOutside(false);
        // Only a user cancel (back key) reports to the listener, so a tip closed by the code does
        // not cancel the work it was shown for.
        setOnCancelListener(dialog -> {
            if (dismissListener != null) {
                dismissListener.onDismiss(LoadingDialog.this);
            }
        });
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Called when the user closes the tip with the back key.
     */
    public void setOnDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void showLoading(String tip) {
        showLoadingWithMode(tip, TipDisplayMode.Clear);
    }

    /**
     * A spinner with the text. It stays until dismissTip or a user cancel.
     */
    public void showLoadingWithMode(String tip, TipDisplayMode mode) {
        display(tip, true, true);
    }

    /**
     * Text only; closes by itself after a moment.
     */
    public void showSuccess(String tip) {
        display(tip, false, false);
        handler.postDelayed(autoDismiss, TIP_DURATION);
    }

    public void showInfo(String tip, TipDisplayMode mode) {
        showSuccess(tip);
    }

    private void display(String tip, boolean loading, boolean cancelable) {
        handler.removeCallbacks(autoDismiss);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        updateTip(tip);
        setCancelable(cancelable);
        if (!isShowing()) {
            show();
        }
    }

    public void updateTip(String tip) {
        messageView.setText(tip);
        messageView.setVisibility(tip == null || tip.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void dismissTip() {
        handler.removeCallbacks(autoDismiss);
        if (isShowing()) {
            dismiss();
        }
    }
}
