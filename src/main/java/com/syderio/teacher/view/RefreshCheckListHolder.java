/*
 * Declares getters for a RefreshRecyclerView, a SwipeRefreshLayout and a check box;
 * RefreshCheckPageHolder declares the same three.
 */
package com.syderio.teacher.view;

import android.widget.CheckBox;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

public interface RefreshCheckListHolder {

    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    CheckBox getCheckBox();
}
