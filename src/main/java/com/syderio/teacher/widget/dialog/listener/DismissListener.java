package com.syderio.teacher.widget.dialog.listener;

/**
 * The same listener under the name some screens import; accepted wherever the tip dialog's
 * listener is expected.
 */
public interface DismissListener extends com.syderio.teacher.widget.tipdialog.listener.DismissListener {
}
