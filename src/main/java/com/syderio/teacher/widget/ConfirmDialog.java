/*
 * Shows one bitmap, such as a QR code, in a centred square on the shared white panel, with cancel
 * and save buttons below. The listeners are attached as given, and nothing here dismisses the
 * dialog.
 */
package com.syderio.teacher.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 二维码：显示一张图片，加“取消”“保存”两个按钮。
 */
public class ConfirmDialog extends Dialog {

    private ConfirmDialog(Context context) {
        super(context);
    }

    public static class ConfirmDialogBuilder {
        private final Context context;

        public ConfirmDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * @param onSave   the save button
         * @param onCancel the cancel button
         * @param image    the picture shown (the dialog keeps this bitmap)
         */
        public ConfirmDialog build(View.OnClickListener onSave, View.OnClickListener onCancel, Bitmap image) {
            ConfirmDialog dialog = new ConfirmDialog(context);
            LinearLayout panel = DialogViews.panel(context, "二维码");
            ImageView imageView = new ImageView(context);
            imageView.setImageBitmap(image);
            imageView.setAdjustViewBounds(true);
            // The image sits in a fixed 220dp square, centred, with 16dp of space above the
            // divider.
            int size = DialogViews.dp(context, 220);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.gravity = android.view.Gravity.CENTER_HORIZONTAL;
            params.bottomMargin = DialogViews.dp(context, 16);
            panel.addView(imageView, params);
            // Save is the last button, so it gets the accent colour and the right-hand place, and
            // cancel takes the left.
            DialogViews.addButtons(panel, new String[]{"取消", "保存"}, new View.OnClickListener[]{onCancel, onSave});
            DialogViews.setContent(dialog, panel);
            return dialog;
        }
    }
}
