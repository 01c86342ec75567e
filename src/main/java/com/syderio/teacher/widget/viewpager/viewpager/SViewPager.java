/*
 * A plain ViewPager subclass with no behaviour of its own; the two-argument constructor is the one
 * layout inflation uses.
 */
package com.syderio.teacher.widget.viewpager.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager used by the album-made preview screens.
 */
public class SViewPager extends ViewPager {

    public SViewPager(Context context) {
        super(context);
    }

    public SViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
