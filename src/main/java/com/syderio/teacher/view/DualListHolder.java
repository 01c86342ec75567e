/*
 * Exposes two independent refresh-and-list pairs, along with a root View, two EditText inputs and
 * a CustomPopupWindow, so one holder can serve a screen with two lists.
 */
package com.syderio.teacher.view;

import android.view.View;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.CustomPopupWindow;
import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * 用于双刷新控件和双RecyclerView的ViewHolder
 */
public interface DualListHolder {
    // 第一组刷新控件和 RecyclerView
    SwipeRefreshLayout getRefreshLayout();
    RefreshRecyclerView getRecyclerView();

    // 第二组刷新控件和 RecyclerView
    SwipeRefreshLayout getSecondRefreshLayout();
    RefreshRecyclerView getSecondRecyclerView();

    View getRootView();
    EditText getFirstEditText();
    EditText getSecondEditText();
    CustomPopupWindow getPopupView();
}
