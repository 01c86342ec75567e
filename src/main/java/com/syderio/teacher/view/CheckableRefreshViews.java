/*
 * Returns a RefreshRecyclerView and a CheckBox, without the SwipeRefreshLayout that similar
 * holders declare.
 */
package com.syderio.teacher.view;

import android.widget.CheckBox;

import com.syderio.teacher.widget.RefreshRecyclerView;

public interface CheckableRefreshViews {
    RefreshRecyclerView getRefreshRecyclerView();
    CheckBox getCheckBox();
}
