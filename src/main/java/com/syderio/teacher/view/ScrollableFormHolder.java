/*
 * Exposes the same four views as ScrollRefreshHolder plus an input EditText, declared as a
 * separate interface rather than extending that one.
 */
package com.syderio.teacher.view;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 用于可滚动表单和刷新的 ViewHolder
 */
public interface ScrollableFormHolder {
    ScrollView getScrollView();
    LinearLayout getContainer();
    EditText getInputEdit();
    RecyclerView getRecyclerView();
    SwipeRefreshLayout getRefreshLayout();
}
