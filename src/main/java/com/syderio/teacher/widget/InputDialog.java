/*
 * Builds a dialog with a title, a message, one text field and confirm/cancel buttons through the
 * DialogViews helpers. The builder keeps the field from its latest build, so callers can read the
 * typed text and mark it as missing.
 */
package com.syderio.teacher.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 输入弹窗：标题、说明和一个输入框（如接送人绑定时填写授权码），确定/取消两个按钮。
 */
public class InputDialog extends Dialog {

    public InputDialog(Context context) {
        super(context);
    }

    public static class InputDialogBuilder {
        private final Context context;
        /**
         * Replaced by each build; getInputText and showError act on the field of the most recent
         * dialog.
         */
        private EditText input;
        /**
         * Kept from build so showError can name the missing field in its message.
         */
        private String hint;

        public InputDialogBuilder(Context context) {
            this.context = context;
        }

        /** The text typed so far, trimmed; "" before build. */
        public String getInputText() {
            return input == null ? "" : input.getText().toString().trim();
        }

        /** Marks the input as not filled in. */
        public void showError() {
            // Needs build to have run first, because input is only created there.
            input.setError("请输入" + hint);
            input.requestFocus();
        }

        /**
         * hint labels the input, text pre-fills it; cancelable lets back/outside close the dialog,
         * showCancel adds the cancel button beside the confirm one.
         */
        public InputDialog build(View.OnClickListener onConfirm, View.OnClickListener onCancel, String title,
                                 String message, String hint, String text, boolean cancelable, boolean showCancel) {
            this.hint = hint;
            InputDialog dialog = new InputDialog(context);
            LinearLayout panel = DialogViews.panel(context, title);
            int padding = DialogViews.dp(context, 16);
            TextView messageView = DialogViews.text(context, message, 0xFF666666, 14);
            messageView.setPadding(padding, 0, padding, padding / 2);
            panel.addView(messageView);
            input = new EditText(context);
            input.setHint(hint);
            input.setText(text);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(padding, 0, padding, padding);
            panel.addView(input, params);
            View.OnClickListener cancel = v -> {
                dialog.dismiss();
                // Cancel dismisses the dialog before calling onCancel. onConfirm is passed on as
                // given, so the caller decides when to dismiss, for example after checking
                // getInputText.
                onCancel.onClick(v);
            };
            if (showCancel) {
                DialogViews.addButtons(panel, new String[]{"取消", "确定"}, new View.OnClickListener[]{cancel, onConfirm});
            } else {
                DialogViews.addButtons(panel, new String[]{"确定"}, new View.OnClickListener[]{onConfirm});
            }
            // Governs only back presses and outside touches; the cancel button dismisses either
            // way.
            dialog.setCancelable(cancelable);
            DialogViews.setContent(dialog, panel);
            return dialog;
        }
    }
}
