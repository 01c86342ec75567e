/*
 * Declares twenty-four getters: fourteen text views, five linear layouts, two relative layouts,
 * and one each of ImageView, RoundedImageView and AppCompatImageView. The interface has no default
 * methods, so the implementing class must supply every getter.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.makeramen.roundedimageview.RoundedImageView;

public interface ProfileDetailHolder {
    TextView getTextView();

    ImageView getImageView();

    TextView getTextView2();

    LinearLayout getLinearLayout();

    TextView getTextView3();

    RelativeLayout getRelativeLayout();

    TextView getTextView4();

    TextView getTextView5();

    LinearLayout getLinearLayout2();

    LinearLayout getLinearLayout3();

    TextView getTextView6();

    TextView getTextView7();

    RoundedImageView getRoundedImageView();

    TextView getTextView8();

    LinearLayout getLinearLayout4();

    TextView getTextView9();

    TextView getTextView10();

    TextView getTextView11();

    TextView getTextView12();

    /**
     * AppCompatImageView extends ImageView, so this widget can also be passed wherever an
     * ImageView is expected.
     */
    AppCompatImageView getAppCompatImageView();

    TextView getTextView13();

    LinearLayout getLinearLayout5();

    RelativeLayout getRelativeLayout2();

    TextView getTextView14();
}
