/*
 * Builds a general prompt dialog by inflating a layout and filling its title, message, content,
 * optional input and one or two buttons from values held in a builder. The setters record values,
 * then createDialog or createSingleButtonDialog passes them to build, which shows or hides each
 * part, attaches the listeners and clears the builder. The listeners are set as given, so a button
 * closes the dialog only if its own listener does so.
 */
package com.syderio.teacher.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syderio.teacher.R;

/**
 * 通用提示框：标题、说明、正文、可选输入框，一个或两个按钮。
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
    }

    /**
     * One builder serves a whole screen: each create call uses what was set since the last one
     * and then starts over.
     */
    public static class CommonDialogBuilder {
        private final Context context;
        private String title;
        private String message;
        private String content;
        /**
         * Covers both the back key and touches outside the dialog, and goes back to true after
         * each create.
         */
        private boolean cancelable = true;
        private String cancelText;
        private View.OnClickListener cancelListener;
        private String confirmText;
        private View.OnClickListener confirmListener;

        public CommonDialogBuilder(Context context) {
            this.context = context;
        }

        public CommonDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CommonDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public CommonDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public CommonDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CommonDialogBuilder setCancelButton(String text, View.OnClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public CommonDialogBuilder setConfirmButton(String text, View.OnClickListener listener) {
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        public CommonDialogBuilder setSingleButton(String text, View.OnClickListener listener) {
            // Drops any earlier cancel text and listener, so only the confirm button's values
            // remain.
            this.cancelText = null;
            this.cancelListener = null;
            return setConfirmButton(text, listener);
        }

        /**
         * Two buttons (cancel, confirm). withInput shows an input field with the given hint.
         */
        public CommonDialog createDialog(boolean withInput, String hint) {
            return build(withInput, hint, true);
        }

        public CommonDialog createSingleButtonDialog(boolean withInput) {
            // No hint is passed, and the cancel button and its divider are hidden, though they
            // still get any cancel listener that was set.
            return build(withInput, null, false);
        }

        private CommonDialog build(boolean withInput, String hint, boolean twoButtons) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_commom, null);
            showText(view.findViewById(R.id.tv_title), title);
            showText(view.findViewById(R.id.tv_message), message);
            showText(view.findViewById(R.id.tv_content), content);
            EditText input = view.findViewById(R.id.et_input);
            // The hint is set even when the input is hidden, and a null hint clears it.
            input.setVisibility(withInput ? View.VISIBLE : View.GONE);
            input.setHint(hint);
            TextView cancel = view.findViewById(R.id.tv_cancel);
            TextView confirm = view.findViewById(R.id.tv_confirm);
            cancel.setVisibility(twoButtons ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.v_line).setVisibility(twoButtons ? View.VISIBLE : View.GONE);
            // A null text keeps the label from the layout, so only buttons that were given text
            // are relabelled.
            if (cancelText != null) {
                cancel.setText(cancelText);
            }
            if (confirmText != null) {
                confirm.setText(confirmText);
            }
            // A null listener leaves the button with no click action.
            cancel.setOnClickListener(cancelListener);
            confirm.setOnClickListener(confirmListener);

            CommonDialog dialog = new CommonDialog(context);
            DialogViews.setContent(dialog, view);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            // Reset runs after the dialog is filled, so the next create starts from defaults: no
            // texts, no listeners, and cancelable true.
            reset();
            return dialog;
        }

        private static void showText(TextView view, String text) {
            view.setText(text);
            // Null or empty text hides the view, so it takes no space.
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }

        private void reset() {
            title = null;
            message = null;
            content = null;
            cancelable = true;
            cancelText = null;
            cancelListener = null;
            confirmText = null;
            confirmListener = null;
        }
    }
}
