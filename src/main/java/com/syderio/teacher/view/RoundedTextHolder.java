/*
 * Declares getters for six text views and one rounded image view, and no other members.
 */
package com.syderio.teacher.view;

import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

public interface RoundedTextHolder {
    TextView getTextView();

    RoundedImageView getRoundedImageView();

    TextView getTextView2();

    TextView getTextView3();

    TextView getTextView4();

    TextView getTextView5();

    TextView getTextView6();
}
