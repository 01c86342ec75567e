/*
 * Declares getters for an edit text, a recycler view, two image views and a linear layout, with no
 * other members.
 */
package com.syderio.teacher.view;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public interface EditRecyclerHolder {
    EditText getEditText();

    RecyclerView getRecyclerView();

    ImageView getImageView();

    ImageView getImageView2();

    LinearLayout getLinearLayout();
}
