/*
 * Builds a class-transfer dialog on the white panel from DialogViews: a tappable row that shows
 * the chosen class, then cancel and confirm buttons. The builder keeps the row's TextView after
 * create, so setClassName can change the text of a dialog already on screen. The buttons only call
 * the listeners they are given, and nothing here dismisses the dialog.
 */
package com.syderio.teacher.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 转班：一行“转到班级”（点它选班级），加“取消”“确定”两个按钮。
 * The builder keeps the class row, so setClassName also updates a dialog already created.
 */
public class ClassSelectDialog extends Dialog {

    private ClassSelectDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String className = "";
        /**
         * Stays null until create runs; until then setClassName only stores the name.
         */
        private TextView classView;

        public Builder(Context context) {
            this.context = context;
        }

        public void setClassName(String className) {
            this.className = className;
            if (classView != null) {
                showClassName();
            }
        }

        private void showClassName() {
            classView.setText(className == null || className.isEmpty() ? "请选择班级" : className);
        }

        /**
         * @param onSelect tap on the class row (open the class picker)
         * @param onCancel the cancel button
         * @param onSubmit the confirm button
         */
        public ClassSelectDialog create(View.OnClickListener onSelect, View.OnClickListener onCancel,
                                        View.OnClickListener onSubmit) {
            ClassSelectDialog dialog = new ClassSelectDialog(context);
            LinearLayout panel = DialogViews.panel(context, "转班");
            LinearLayout row = new LinearLayout(context);
            int padding = DialogViews.dp(context, 16);
            row.setPadding(padding, padding, padding, padding);
            row.addView(DialogViews.text(context, "转到班级", 0xFF666666, 15));
            // Each create replaces this reference, so after a second create only the newest dialog
            // follows setClassName.
            classView = DialogViews.text(context, "", 0xFF333333, 15);
            classView.setGravity(android.view.Gravity.END);
            row.addView(classView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.setOnClickListener(onSelect);
            // Shows a name set before create, or the placeholder if none was set.
            showClassName();
            panel.addView(row);
            // Cancel sits on the left and confirm on the right; DialogViews gives the last button
            // the accent colour.
            DialogViews.addButtons(panel, new String[]{"取消", "确定"}, new View.OnClickListener[]{onCancel, onSubmit});
            DialogViews.setContent(dialog, panel);
            return dialog;
        }
    }
}
