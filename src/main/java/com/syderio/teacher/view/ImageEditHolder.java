/*
 * Exposes four ImageViews, one TextView and four EditTexts; images and inputs share the ordinals
 * first through fourth, though the interface does not link them.
 */
package com.syderio.teacher.view;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 用于四个 ImageView、一个 TextView 和四个 EditText
 */
public interface ImageEditHolder {
    ImageView getFirstImageView();
    ImageView getSecondImageView();
    ImageView getThirdImageView();
    ImageView getFourthImageView();
    TextView getTextView();
    EditText getFirstEditText();
    EditText getSecondEditText();
    EditText getThirdEditText();
    EditText getFourthEditText();
}
