/*
 * Declares getters for two text views, two image views, an image button and a scroll view as one
 * type.
 */
package com.syderio.teacher.view;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

public interface ScrollHolder {

    TextView getTextView();

    ImageView getImageView();

    ImageButton getImageButton();

    ScrollView getScrollView();

    ImageView getImageView2();

    TextView getTextView2();
}
