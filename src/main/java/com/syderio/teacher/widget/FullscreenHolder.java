/*
 * A black FrameLayout whose onTouchEvent always returns true, so touches its children leave
 * unhandled stop here and do not reach views beneath it.
 */
package com.syderio.teacher.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 网页视频全屏时盖在窗口上的黑色容器；吃掉触摸，不让下面的页面响应。
 */
public class FullscreenHolder extends FrameLayout {

    public FullscreenHolder(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
