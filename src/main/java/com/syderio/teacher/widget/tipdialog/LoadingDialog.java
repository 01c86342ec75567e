package com.syderio.teacher.widget.tipdialog;

import android.content.Context;

/**
 * The tip dialog each BaseActivity owns. It is the shared widget.dialog.LoadingDialog, so the
 * cancel callbacks typed with that class receive it.
 */
public class LoadingDialog extends com.syderio.teacher.widget.dialog.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
