package com.syderio.teacher.widget.tipdialog.listener;

import com.syderio.teacher.widget.dialog.LoadingDialog;

/**
 * Told when the user closes a loading tip, so the screen can cancel the work behind it.
 */
public interface DismissListener {
    void onDismiss(LoadingDialog dialog);
}
