/*
 * Builds a bottom sheet in code: a white vertical column of centred text rows, each 50 dp high and
 * wired to a listener. The helper keeps only the last dialog it made. show closes any open one
 * before building a new one, and dismiss acts only while that dialog is showing.
 */
package com.syderio.teacher.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom chooser "拍照 / 从相册选择 / 取消" of the photo screens. The click listeners are the
 * caller's; they dismiss the chooser themselves.
 */
public class PhotoPickerHelper {
    private final Activity activity;
    private BottomSheetDialog dialog;

    public PhotoPickerHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param showCamera false leaves out the "拍照" row
     */
    public void show(boolean showCamera, View.OnClickListener cameraListener, View.OnClickListener albumListener) {
        // Without this, a second call would stack a new sheet over the one still open.
        dismiss();
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        if (showCamera) {
            content.addView(createRow("拍照", cameraListener));
        }
        content.addView(createRow("从相册选择", albumListener));
        // Cancel only closes the sheet and calls neither of the caller's listeners.
        content.addView(createRow("取消", v -> dismiss()));
        dialog = new BottomSheetDialog(activity);
        dialog.setContentView(content);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private TextView createRow(String text, View.OnClickListener listener) {
        TextView row = new TextView(activity);
        row.setText(text);
        // The unit is sp by default, so the text follows the user's font scale.
        row.setTextSize(16);
        row.setTextColor(Color.parseColor("#333333"));
        row.setGravity(Gravity.CENTER);
        // Converts 50 dp to pixels: a density of 3.0 gives 150 px.
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        row.setOnClickListener(listener);
        return row;
    }
}
