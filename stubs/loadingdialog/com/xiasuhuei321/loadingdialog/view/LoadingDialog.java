// Stand-in for xiasuhuei321's LoadingDialog (not served by any registry): only the members this app
// calls. loadFailed shows the failed text in a small dark box that closes by itself after a moment.
package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

public class LoadingDialog {
    private static final long SHOW_TIME = 1500;

    private final Dialog dialog;
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String failedText = "加载失败";
    private String loadingText = "加载中...";
    private String successText = "加载成功";

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(padding / 2f);
        textView.setBackground(background);
        dialog.setContentView(textView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
    }

    public LoadingDialog setFailedText(String text) {
        failedText = text;
        return this;
    }

    public void loadFailed() {
        // Only the failed text is shown here, where the library also animates a failure mark
        // before closing.
        textView.setText(failedText);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::close, SHOW_TIME);
    }

    /** Called when the user closes the dialog with the back key (allowed unless setInterceptBack(true)). */
    public interface DimissListener {
        void onDimiss();
    }

    public LoadingDialog setLoadingText(String text) {
        loadingText = text;
        return this;
    }

    public LoadingDialog setSuccessText(String text) {
        // Kept but never shown in this stub, which has no loadSuccess as the library does.
        successText = text;
        return this;
    }

    public LoadingDialog setInterceptBack(boolean intercept) {
        dialog.setCancelable(!intercept);
        return this;
    }

    public LoadingDialog setDimissListener(DimissListener listener) {
        dialog.setOnCancelListener(d -> listener.onDimiss());
        return this;
    }

    /** Shows the loading text until close() or loadFailed(). */
    public void show() {
        handler.removeCallbacksAndMessages(null);
        // Only text appears in this stub, unlike the library, which also draws an animated loading
        // ring.
        textView.setText(loadingText);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void close() {
        handler.removeCallbacksAndMessages(null);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
