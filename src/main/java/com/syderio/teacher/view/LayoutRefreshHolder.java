/*
 * Declares getters for a relative layout, a linear layout, a ShadowLayout, a SwipeRefreshLayout
 * and two recycler views, all plain widget types with no arguments or default behaviour.
 */
package com.syderio.teacher.view;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lihang.ShadowLayout;

public interface LayoutRefreshHolder {

    RelativeLayout getRelativeLayout();

    LinearLayout getLinearLayout();

    ShadowLayout getShadowLayout();

    SwipeRefreshLayout getRefreshLayout();

    RecyclerView getRecyclerView();

    RecyclerView getRecyclerView2();
}
