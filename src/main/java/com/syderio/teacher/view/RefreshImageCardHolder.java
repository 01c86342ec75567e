/*
 * Declares getters for a RefreshRecyclerView, a SwipeRefreshLayout, a text view and an image view;
 * RefreshImageTextHolder has identical signatures.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

public interface RefreshImageCardHolder {

    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    TextView getTextView();

    ImageView getImageView();
}
