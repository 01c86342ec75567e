/*
 * Declares getters that hand a caller one TextView, one RecyclerView, one Button and one
 * LinearLayout from a single holder.
 */
package com.syderio.teacher.view;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public interface ButtonLayoutViews {
    TextView getTextView();
    RecyclerView getRecyclerView();
    Button getButton();
    LinearLayout getLinearLayout();
}
