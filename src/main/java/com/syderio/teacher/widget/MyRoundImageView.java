/*
 * A RoundedImageView that rounds its corners by 6dp when the layout sets neither an oval shape nor
 * a corner radius.
 */
package com.syderio.teacher.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 圆角图片。Layouts may set riv_corner_radius / riv_oval; without them the corners are rounded
 * by 6dp.
 */
public class MyRoundImageView extends RoundedImageView {

    public MyRoundImageView(Context context) {
        this(context, null);
    }

    public MyRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The check runs after the super constructor has read the layout attributes, so any radius
        // or oval set in XML is kept.
        if (!isOval() && getCornerRadius() == 0) {
            // Converts 6dp to pixels. At density 3 this gives 18px.
            setCornerRadius(6 * context.getResources().getDisplayMetrics().density);
        }
    }
}
