package com.syderio.teacher.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * 包含 ViewPager2 和 RecyclerView 的 ViewHolder 接口
 */
public interface PagerRecyclerHolder {
    RecyclerView getRecyclerView();
    /**
     * ViewPager2 takes a RecyclerView.Adapter, not the PagerAdapter used by the androidx ViewPager
     * in TabHolder.
     */
    ViewPager2 getViewPager();
}
