/*
 * Declares getters for a RefreshRecyclerView, a SwipeRefreshLayout, a text view, an
 * AppCompatImageView and a DragFloatActionButton, so callers reach all five widgets through one
 * type.
 */
package com.syderio.teacher.view;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.DragFloatActionButton;
import com.syderio.teacher.widget.RefreshRecyclerView;

public interface FloatButtonHolder {
    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    TextView getTextView();

    AppCompatImageView getAppCompatImageView();

    DragFloatActionButton getFloatActionButton();
}
