/*
 * Like a list-plus-CheckBox holder but with a SwipeRefreshLayout added; an implementer supplies
 * the list, the refresh layout and one CheckBox.
 */
package com.syderio.teacher.view;

import android.widget.CheckBox;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * 用于可勾选的刷新列表
 */
public interface CheckableRefreshHolder {
    RefreshRecyclerView getRecyclerView();
    SwipeRefreshLayout getRefreshLayout();
    CheckBox getCheckBox();
}
