/*
 * Returns a RecyclerView and a RefreshLayout from getLoadMoreFooter, along with two TextViews and
 * an ImageView.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.widget.CustomPopupWindow;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface ListRefreshFooterViews {
    TextView getTextView();
    RecyclerView getRecyclerView();
    RefreshLayout getLoadMoreFooter();
    TextView getTextView2();
    ImageView getImageView();
    /**
     * Typed as CustomPopupWindow, the same type SearchListViews returns from getStatusHelper.
     */
    CustomPopupWindow getFooterView();
}
