package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.syderio.teacher.widget.viewpager.viewpager.SViewPager;

/**
 * 持有 ViewPager、两个 ImageView 和一个 TextView 的 ViewHolder 接口
 */
public interface ViewPagerHolder {
    /**
     * Declared as SViewPager from the project's widget package, not the androidx ViewPager that
     * TabHolder uses.
     */
    SViewPager getViewPager();
    ImageView getFirstImageView();
    ImageView getSecondImageView();
    TextView getLabelView();
}
