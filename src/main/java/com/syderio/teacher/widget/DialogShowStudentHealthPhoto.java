/*
 * Shows a student's morning-check photos in a scrolling column on the shared panel, with a close
 * button. The type picks which of the mouth, hand and trauma images to show, and 0 shows all of
 * them. A photo with an empty path is left out together with its label.
 */
package com.syderio.teacher.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syderio.teacher.model.bean.StedentHealthBean;
import com.syderio.teacher.util.ImageLoader;

/**
 * 晨检照片：type 1 口腔、2 手部、3 外伤，只看那一张；不给 type 时依次显示有的几张。
 */
public class DialogShowStudentHealthPhoto extends Dialog {

    public DialogShowStudentHealthPhoto(Context context, StedentHealthBean health) {
        this(context, health, 0);
    }

    /**
     * health must not be null, since its StudentName is read at once; a type other than 0 to 3
     * shows no photo, only the title and the button.
     */
    public DialogShowStudentHealthPhoto(Context context, StedentHealthBean health, int type) {
        super(context);
        LinearLayout panel = DialogViews.panel(context, "晨检照片（" + health.StudentName + "）");
        LinearLayout photos = new LinearLayout(context);
        photos.setOrientation(LinearLayout.VERTICAL);
        if (type == 0 || type == 1) {
            addPhoto(photos, "口腔", health.MouthImg);
        }
        if (type == 0 || type == 2) {
            addPhoto(photos, "手部", health.HandImg);
        }
        if (type == 0 || type == 3) {
            addPhoto(photos, "外伤", health.TraumaImg);
        }
        // The scroll view lets the column of up to three 240dp photos scroll when it is taller
        // than the dialog.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(photos);
        panel.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DialogViews.addButtons(panel, new String[]{"关闭"}, new View.OnClickListener[]{v -> dismiss()});
        DialogViews.setContent(this, panel);
    }

    private void addPhoto(LinearLayout photos, String label, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Context context = photos.getContext();
        photos.addView(DialogViews.text(context, label, 0xFF666666, 14));
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DialogViews.dp(context, 240));
        int margin = DialogViews.dp(context, 12);
        // The margin is 12dp at the sides and bottom and half that on top, so the photo stays
        // close to its label.
        params.setMargins(margin, margin / 2, margin, margin);
        photos.addView(image, params);
        ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(path, 0), image);
    }
}
