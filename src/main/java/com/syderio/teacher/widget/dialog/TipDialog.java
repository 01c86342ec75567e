package com.syderio.teacher.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 提示框的共同父类。The loading tip (LoadingDialog) is one; screens that type their cancel
 * callbacks with this name receive that tip.
 */
public abstract class TipDialog extends Dialog {

    public TipDialog(Context context) {
        super(context);
    }
}
