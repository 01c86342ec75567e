package com.syderio.teacher.widget.viewpager.indicator.slidebar;

import android.graphics.Canvas;

/**
 * 标签栏下的滑块：ScrollIndicatorView draws it under the current tab and slides it with the page.
 */
public interface ScrollBar {

    /** CENTENT: centred on the tab's height, behind the tab text. */
    enum ScrollBarGravity {
        TOP, BOTTOM, CENTENT
    }

    ScrollBarGravity getGravity();

    /** Bar width for a tab of the given width. */
    int getWidth(int tabWidth);

    int getHeight();

    /** Draws the bar in the given rectangle (view coordinates). */
    void draw(Canvas canvas, int left, int top, int right, int bottom);
}
