/*
 * Exposes thirteen TextViews, three LinearLayouts and four MyRoundImageViews, through getters
 * named getRoundedImageView to getRoundedImageView4.
 */
package com.syderio.teacher.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderio.teacher.widget.MyRoundImageView;

public interface ProfileViews {
    TextView getTextView();
    TextView getTextView2();
    TextView getTextView3();
    TextView getTextView4();
    /**
     * Uses the name that HomePageViews gives a RoundedImageView getter, so a class implementing
     * both compiles only if one return type is a subtype of the other.
     */
    MyRoundImageView getRoundedImageView();
    TextView getTextView5();
    TextView getTextView6();
    LinearLayout getLinearLayout();
    MyRoundImageView getRoundedImageView2();
    TextView getTextView7();
    TextView getTextView8();
    TextView getTextView9();
    TextView getTextView10();
    LinearLayout getLinearLayout2();
    MyRoundImageView getRoundedImageView3();
    TextView getTextView11();
    TextView getTextView12();
    TextView getTextView13();
    LinearLayout getLinearLayout3();
    MyRoundImageView getRoundedImageView4();
}
