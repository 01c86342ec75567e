/*
 * Declares twelve getters: two rounded image views, eight text views and two linear layouts, each
 * with no arguments; the numeric suffix only separates getters of the same widget type.
 */
package com.syderio.teacher.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

public interface RoundedProfileHolder {
    RoundedImageView getRoundedImageView();

    TextView getTextView();

    TextView getTextView2();

    RoundedImageView getRoundedImageView2();

    LinearLayout getLinearLayout();

    TextView getTextView3();

    TextView getTextView4();

    TextView getTextView5();

    TextView getTextView6();

    TextView getTextView7();

    TextView getTextView8();

    LinearLayout getLinearLayout2();
}
