package com.syderio.teacher.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager whose swiping can be switched off (pages then change only from code or tabs); the
 * MyViewPager switch under the opposite name.
 */
public class NoScrollViewPager extends MyViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        setSlide(!noScroll);
    }
}
