/*
 * A bottom sheet of text rows, such as phone numbers, where a tap closes the sheet and reports the
 * chosen item. The static setUp builds the sheet for this class and for DialogChoosePrivateMode:
 * an optional title that cannot be tapped, the rows in a scroll view, a grey gap and a cancel row.
 * The window sits at the bottom of the screen at full width.
 */
package com.syderio.teacher.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * 底部选择框：列出电话号码等文字，点一项即回调 onChoose 并关闭。
 */
public abstract class Dialogchoosephoto extends Dialog {

    public Dialogchoosephoto(Context context, List<String> items) {
        super(context);
        // Passes no title and uses blue rows; the index from setUp maps back into items.
        setUp(this, context, null, items, 0xFF3A8EF6, index -> onChoose(items.get(index)));
    }

    public abstract void onChoose(String item);

    interface OnRowClick {
        void onRowClick(int index);
    }

    /**
     * 填充底部选择框（DialogChoosePrivateMode 也用）：可选的灰色标题行，各选项（点一项即关闭并回调其序号），
     * 间隔下面是「取消」。
     */
    static void setUp(Dialog dialog, Context context, String title, List<String> rows, int rowColor,
                      OnRowClick onRowClick) {
        // Must come before setContentView below, since Android rejects feature requests once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        if (title != null) {
            panel.addView(row(context, title, 0xFF999999, null));
        }
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < rows.size(); i++) {
            // A copy of i made on each pass, so each row's listener reports its own position.
            int index = i;
            list.addView(row(context, rows.get(i), rowColor, v -> {
                // Dismisses before the callback, so the sheet is already closing even if the
                // callback opens another dialog.
                dialog.dismiss();
                onRowClick.onRowClick(index);
            }));
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        panel.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        View gap = new View(context);
        gap.setBackgroundColor(0xFFF2F2F2);
        panel.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DialogViews.dp(context, 8)));
        // Cancel only dismisses; no row callback runs.
        panel.addView(row(context, "取消", 0xFF333333, v -> dialog.dismiss()));
        dialog.setContentView(panel);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView row(Context context, String text, int color, View.OnClickListener listener) {
        TextView row = DialogViews.text(context, text, color, 16);
        row.setMinHeight(DialogViews.dp(context, 50));
        if (listener != null) {
            row.setOnClickListener(listener);
        }
        return row;
    }
}
