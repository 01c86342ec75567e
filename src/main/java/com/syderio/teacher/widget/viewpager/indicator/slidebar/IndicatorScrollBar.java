package com.syderio.teacher.widget.viewpager.indicator.slidebar;

/**
 * The slide bar under the name some screens use; IndicatorScrollBar.ScrollBarGravity is
 * ScrollBar's gravity.
 */
public interface IndicatorScrollBar extends ScrollBar {
}
