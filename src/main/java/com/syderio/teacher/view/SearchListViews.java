/*
 * Exposes two EditTexts, two RefreshRecyclerViews, two SwipeRefreshLayouts, a TextView, a plain
 * View and a CustomPopupWindow. The second of each doubled type is reached through the getter with
 * suffix 2.
 */
package com.syderio.teacher.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.CustomPopupWindow;
import com.syderio.teacher.widget.RefreshRecyclerView;

public interface SearchListViews {
    EditText getEditText();
    View getView();
    RefreshRecyclerView getRefreshRecyclerView();
    SwipeRefreshLayout getSwipeRefreshLayout();
    RefreshRecyclerView getRefreshRecyclerView2();
    TextView getTextView();
    /**
     * Has the same name as in RefreshImageHeaderViews but a CustomPopupWindow return type.
     */
    CustomPopupWindow getStatusHelper();
    EditText getEditText2();
    SwipeRefreshLayout getSwipeRefreshLayout2();
}
