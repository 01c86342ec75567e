/*
 * Exposes four RecyclerViews, four TextViews, four CheckBoxes and four ImageViews through getters.
 * The interface holds no state and sets no call order, so each implementer decides which views
 * back these getters.
 */
package com.syderio.teacher.view;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public interface CheckableListViews {
    TextView getTextView();
    RecyclerView getRecyclerView();
    TextView getTextView2();
    RecyclerView getRecyclerView2();
    TextView getTextView3();
    TextView getTextView4();
    CheckBox getCheckBox();
    ImageView getImageView();
    CheckBox getCheckBox2();
    ImageView getImageView2();
    RecyclerView getRecyclerView3();
    CheckBox getCheckBox3();
    ImageView getImageView3();
    RecyclerView getRecyclerView4();
    CheckBox getCheckBox4();
    ImageView getImageView4();
}
