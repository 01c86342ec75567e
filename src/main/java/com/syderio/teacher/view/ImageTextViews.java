/*
 * Returns one ImageView and three TextViews, told apart only by getter suffix.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.TextView;

public interface ImageTextViews {
    ImageView getImageView();
    TextView getTextView();
    TextView getTextView2();
    TextView getTextView3();
}
