/*
 * Exposes an input EditText, a plain RecyclerView and a SwipeRefreshLayout, so code can reach all
 * three through one type.
 */
package com.syderio.teacher.view;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * ViewHolder 接口，用于包含刷新控件、RecyclerView 以及 EditText
 */
public interface EditRefreshHolder {
    EditText getInputEdit();

    RecyclerView getRecyclerView();
    SwipeRefreshLayout getRefreshLayout();
}
