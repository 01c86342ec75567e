/*
 * Declares getters for a recycler view, a SwipeRefreshLayout, an image view and a text view, with
 * no default methods.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface RecyclerImageHolder {

    RecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    ImageView getImageView();

    TextView getTextView();
}
