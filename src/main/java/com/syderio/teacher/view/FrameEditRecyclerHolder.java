/*
 * Declares the same getters as EditRecyclerHolder plus getFrameLayout, though it does not extend
 * that interface, so neither type can stand in for the other.
 */
package com.syderio.teacher.view;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public interface FrameEditRecyclerHolder {

    EditText getEditText();

    FrameLayout getFrameLayout();

    RecyclerView getRecyclerView();

    ImageView getImageView();

    ImageView getImageView2();

    LinearLayout getLinearLayout();
}
