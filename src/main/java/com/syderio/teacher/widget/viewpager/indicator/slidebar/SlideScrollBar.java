/*
 * Implements ScrollBar with one drawable, loaded once from a resource and drawn in whatever
 * rectangle ScrollIndicatorView passes to draw.
 */
package com.syderio.teacher.widget.viewpager.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * A slide bar drawn from a drawable, of fixed width and height (pixels).
 */
public class SlideScrollBar implements ScrollBar {
    private final Drawable drawable;
    private final int width;
    private final int height;
    private final ScrollBarGravity gravity;

    public SlideScrollBar(Context context, int drawableRes, int width, int height, ScrollBarGravity gravity) {
        this.drawable = ContextCompat.getDrawable(context, drawableRes);
        this.width = width;
        this.height = height;
        this.gravity = gravity;
    }

    @Override
    public ScrollBarGravity getGravity() {
        return gravity;
    }

    @Override
    public int getWidth(int tabWidth) {
        // The bar never outgrows its tab: width 40 gives 40 on a 120-wide tab and 30 on a 30-wide
        // tab. SlideBar passes Integer.MAX_VALUE, so its bar always takes the tab's width.
        return Math.min(width, tabWidth);
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas, int left, int top, int right, int bottom) {
        // If no drawable was loaded, nothing is drawn.
        if (drawable != null) {
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
    }
}
