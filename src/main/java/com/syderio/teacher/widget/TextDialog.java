/*
 * Wraps a single-button CommonDialog that shows a title and a text. The button dismisses the
 * dialog, and show, isShowing and cancel pass straight through to it.
 */
package com.syderio.teacher.widget;

import android.content.Context;

/**
 * 查看文字：标题加一段文字，一个“知道了”按钮（通用提示框 CommonDialog）。
 */
public class TextDialog {
    private CommonDialog dialog;

    public TextDialog(Context context, String title, String text) {
        // The click lambda reads this.dialog only when clicked, and by then the field has been
        // assigned.
        dialog = new CommonDialog.CommonDialogBuilder(context)
                .setTitle(title)
                .setContent(text)
                .setSingleButton("知道了", v -> this.dialog.dismiss())
                .createSingleButtonDialog(false);
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void cancel() {
        dialog.cancel();
    }
}
