/*
 * Builds a card dialog for a pickup person already registered under a phone number. The card has a
 * fixed title, a 72dp photo loaded through ImageLoader with an empty-avatar fallback, name and
 * phone lines, and two buttons. The builder assembles the panel with DialogViews helpers and sets
 * it as the dialog's content. The cancel-side button dismisses the dialog, and the confirm button
 * runs the caller's listener.
 */
package com.syderio.teacher.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderio.teacher.R;
import com.syderio.teacher.util.ImageLoader;

/**
 * 已存在接送人的名片弹窗：照片、姓名和手机号，确认后绑定此人。
 */
public class PersonCardDialog extends Dialog {

    public PersonCardDialog(Context context) {
        super(context);
    }

    public static class PersonCardDialogBuilder {
        private final Context context;

        public PersonCardDialogBuilder(Context context) {
            this.context = context;
        }

        /** onConfirm runs on the confirm button; the other button, labelled cancelText, closes it. */
        public PersonCardDialog build(View.OnClickListener onConfirm, String imgUrl, String name, String phone,
                                      String cancelText) {
            PersonCardDialog dialog = new PersonCardDialog(context);
            LinearLayout panel = DialogViews.panel(context, "该手机号已登记接送人");
            int size = DialogViews.dp(context, 72);
            ImageView photo = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Centres the square photo horizontally in the vertical panel.
            params.gravity = android.view.Gravity.CENTER_HORIZONTAL;
            panel.addView(photo, params);
            ImageLoader.getInstance().loadImage(context, imgUrl, 2, 4, photo, R.drawable.ic_empty_avatar_circle);
            int padding = DialogViews.dp(context, 8);
            // A null name or phone is shown as a dash rather than being passed to the view.
            TextView nameView = DialogViews.text(context, name == null ? "-" : name, 0xFF333333, 16);
            nameView.setPadding(padding, padding, padding, 0);
            panel.addView(nameView);
            TextView phoneView = DialogViews.text(context, phone == null ? "-" : phone, 0xFF666666, 14);
            // The phone line gets double bottom padding to separate the text from the buttons.
            phoneView.setPadding(padding, 0, padding, padding * 2);
            panel.addView(phoneView);
            // Labels and listeners are paired by index: cancelText goes with dismiss, and the
            // confirm label goes with onConfirm.
            DialogViews.addButtons(panel, new String[]{cancelText, "确定"},
                    new View.OnClickListener[]{v -> dialog.dismiss(), onConfirm});
            DialogViews.setContent(dialog, panel);
            return dialog;
        }
    }
}
