/*
 * A dialog for entering a rejection reason. The builder inflates dialog_deny_reason, stores its
 * EditText in the dialog, and connects the cancel and confirm views to the caller's listeners.
 * Neither button dismisses by itself, so the listeners decide when to close. getReason, clearInput
 * and setReason read or change the stored input, and getReason and clearInput need build to have
 * run first.
 */
package com.syderio.teacher.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.syderio.teacher.R;

/**
 * 填写拒绝原因的弹窗（请假审批）。
 */
public class RejectReasonDialog extends Dialog {
    private EditText reasonInput;

    public RejectReasonDialog(Context context) {
        super(context);
    }

    /**
     * The text typed so far, trimmed.
     */
    public String getReason() {
        // Returns the text with leading and trailing whitespace removed, so input made only of
        // spaces comes back as an empty string.
        return reasonInput.getText().toString().trim();
    }

    public void clearInput() {
        reasonInput.setText("");
    }

    public static class RejectReasonDialogBuilder {
        private final Context context;
        /**
         * Holds the most recently built dialog, which setReason writes into.
         */
        private RejectReasonDialog dialog;

        public RejectReasonDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Puts the text into the built dialog's input.
         */
        public void setReason(String reason) {
            // Before build there is no dialog and the text is dropped. After several builds, the
            // text goes to the newest dialog.
            if (dialog != null) {
                dialog.reasonInput.setText(reason);
            }
        }

        public RejectReasonDialog build(View.OnClickListener onCancel, View.OnClickListener onConfirm) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_deny_reason, null);
            dialog = new RejectReasonDialog(context);
            dialog.reasonInput = view.findViewById(R.id.et_reason);
            view.findViewById(R.id.tv_cancel).setOnClickListener(onCancel);
            view.findViewById(R.id.tv_confirm).setOnClickListener(onConfirm);
            DialogViews.setContent(dialog, view);
            return dialog;
        }
    }
}
