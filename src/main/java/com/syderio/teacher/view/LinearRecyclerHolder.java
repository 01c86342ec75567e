package com.syderio.teacher.view;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder 接口，适用于包含 LinearLayout 和 RecyclerView 的布局
 */
public interface LinearRecyclerHolder {
    /**
     * Has no refresh control; unlike ContainerRecyclerHolder, it exposes only the container and
     * the list.
     */
    LinearLayout getLinearLayout();
    RecyclerView getRecyclerView();
}
