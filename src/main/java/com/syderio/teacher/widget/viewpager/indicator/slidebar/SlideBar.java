package com.syderio.teacher.widget.viewpager.indicator.slidebar;

import android.content.Context;

import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;

/**
 * 与标签同宽的滑块：a drawable as wide as the tab under it, of the given height (pixels).
 */
public class SlideBar extends SlideScrollBar {

    public SlideBar(Context context, ScrollIndicatorView indicatorView, int drawableRes, int height,
                    ScrollBarGravity gravity) {
        super(context, drawableRes, Integer.MAX_VALUE, height, gravity);
    }
}
