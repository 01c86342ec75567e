/*
 * Declares getters for a RefreshRecyclerView, a SwipeRefreshLayout, a text view and an image view,
 * matching RefreshTextCardHolder without sharing its type.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

public interface RefreshTextImageHolder {

    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    TextView getTextView();

    ImageView getImageView();
}
