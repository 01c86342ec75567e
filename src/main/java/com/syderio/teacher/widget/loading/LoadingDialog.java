package com.syderio.teacher.widget.loading;

import android.content.Context;

import com.syderio.teacher.widget.dialog.TipDialog;

/**
 * The loading tip under the name some screens import for their cancel callbacks; the tip they
 * receive is a widget.dialog.LoadingDialog, which extends this.
 */
public abstract class LoadingDialog extends TipDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
