/*
 * Builds the agreement dialog from one inflated layout. It wires each of the layout's five
 * clickable views to a listener that the screen passes in, and sizes the window to 85% of the
 * screen width. init may inflate the layout early. create consumes that view, so each dialog gets
 * its own.
 */
package com.syderio.teacher.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syderio.teacher.R;

/**
 * 用户协议和隐私政策弹窗：首次启动（及登录页）显示，含两个协议链接和同意/不同意按钮。
 * The screen decides what each button does and closes the dialog itself.
 */
public class AgreementDialog extends Dialog {

    public AgreementDialog(Context context) {
        super(context);
    }

    public static class AgreementDialogBuilder {
        private final Context context;
        /**
         * Inflated view waiting for the next create; it is null once create has taken it.
         */
        private View contentView;

        public AgreementDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Inflates the dialog's view ahead of the first create.
         */
        public void init() {
            if (contentView == null) {
                contentView = LayoutInflater.from(context).inflate(R.layout.dialog_agreement_commom, null);
            }
        }

        /**
         * Builds a new dialog. cancelable: the back key and the close button may close it (the
         * close button then calls onClose); otherwise the user has to agree or disagree.
         */
        public AgreementDialog create(boolean cancelable, View.OnClickListener onUserAgreement,
                                      View.OnClickListener onPrivacyPolicy, View.OnClickListener onClose,
                                      View.OnClickListener onDisagree, View.OnClickListener onAgree) {
            init();
            View view = contentView;
            // Cleared so that the next create inflates a fresh view, because a view already inside
            // one dialog cannot become the content of another.
            contentView = null;
            view.findViewById(R.id.tv_user_agreement).setOnClickListener(onUserAgreement);
            view.findViewById(R.id.tv_privacy_policy).setOnClickListener(onPrivacyPolicy);
            View close = view.findViewById(R.id.iv_close);
            // Hidden when the dialog is not cancelable, although its listener is still attached.
            close.setVisibility(cancelable ? View.VISIBLE : View.GONE);
            close.setOnClickListener(onClose);
            view.findViewById(R.id.tv_disagree).setOnClickListener(onDisagree);
            view.findViewById(R.id.tv_agree).setOnClickListener(onAgree);

            AgreementDialog dialog = new AgreementDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            // Controls whether the back key can close the dialog. Outside taps never close it,
            // because of the next line.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background leaves only the layout's own drawing visible
                // around the content.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                // For example, a screen 1080 px wide gives a dialog 918 px wide.
                params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
                window.setAttributes(params);
            }
            return dialog;
        }
    }
}
