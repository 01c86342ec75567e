/*
 * Exposes nine ImageViews, three LinearLayouts, three TextViews, a RecyclerView, a RelativeLayout
 * and a RoundedImageView from one holder. As a pure interface, it keeps no state and fixes no call
 * order.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

public interface MediaGridViews {
    LinearLayout getLinearLayout();
    LinearLayout getLinearLayout2();
    ImageView getImageView();
    ImageView getImageView2();
    ImageView getImageView3();
    TextView getTextView();
    ImageView getImageView4();
    LinearLayout getLinearLayout3();
    ImageView getImageView5();
    RecyclerView getRecyclerView();
    ImageView getImageView6();
    ImageView getImageView7();
    TextView getTextView2();
    RelativeLayout getRelativeLayout();
    TextView getTextView3();
    ImageView getImageView8();
    ImageView getImageView9();
    /**
     * Has its own getter name, so it sits outside the ImageView numbering.
     */
    RoundedImageView getRoundedImageView();
}
