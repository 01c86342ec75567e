/*
 * Pairs a RefreshRecyclerView list with a single CheckBox, so code can reach both through one
 * interface.
 */
package com.syderio.teacher.view;

import android.widget.CheckBox;

import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * 用于可勾选列表的ViewHolder
 */
public interface CheckableListHolder {
    RefreshRecyclerView getRecyclerView();
    CheckBox getCheckBox();
}
