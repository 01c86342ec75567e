/*
 * Builds a fixed operation-tip dialog as a single-button CommonDialog whose button dismisses it.
 * It wraps that dialog so callers can show it, ask whether it is showing and reach its window.
 */
package com.syderio.teacher.widget;

import android.content.Context;
import android.view.Window;

/**
 * 直播横屏的操作提示（通用提示框 CommonDialog，一个“知道了”按钮）。
 */
public class TipDialog {
    private final CommonDialog dialog;

    private TipDialog(CommonDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public Window getWindow() {
        return dialog.getWindow();
    }

    public static class TipDialogBuilder {
        private final Context context;

        public TipDialogBuilder(Context context) {
            this.context = context;
        }

        public TipDialog create() {
            // A one-element array lets the click lambda refer to the dialog that is still being
            // built; the slot is filled before any click can happen.
            CommonDialog[] holder = new CommonDialog[1];
            holder[0] = new CommonDialog.CommonDialogBuilder(context)
                    .setTitle("操作提示")
                    .setContent("点击画面显示控制栏；在控制栏上可以开关弹幕、发送弹幕，"
                            + "或切换到上一个、下一个视频。")
                    .setSingleButton("知道了", v -> holder[0].dismiss())
                    .createSingleButtonDialog(false);
            return new TipDialog(holder[0]);
        }
    }
}
