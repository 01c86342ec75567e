/*
 * Declares the same three getters as RefreshCheckListHolder, yet the two types are unrelated and
 * cannot replace each other.
 */
package com.syderio.teacher.view;

import android.widget.CheckBox;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

public interface RefreshCheckPageHolder {
    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    CheckBox getCheckBox();
}
