/*
 * A ViewPager whose two touch methods catch IllegalArgumentException from the base handling and
 * return false. A bad pointer index during a multi-finger gesture is dropped instead of crashing,
 * and the pager neither intercepts nor consumes that event.
 */
package com.syderio.teacher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 看大图用的 ViewPager。页里的图片可双指缩放，缩放时 ViewPager 拦截触摸可能抛
 * “pointerIndex out of range”，这里吞掉该异常并不拦截，让缩放继续。
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
