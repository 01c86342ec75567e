/*
 * A LinearLayout that draws a card from FpShadowLayout.Card, bound to this view, at the start of
 * onDraw, before LinearLayout's own drawing.
 */
package com.syderio.teacher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 带阴影的白色圆角 LinearLayout（考勤页的状态卡片），阴影颜色可换，例如选中的卡片用主题色。
 * The shadow is drawn in the padding around the children (the card of FpShadowLayout).
 */
public class ShadowLinearLayout extends LinearLayout {
    private final FpShadowLayout.Card card;

    public ShadowLinearLayout(Context context) {
        this(context, null);
    }

    public ShadowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        card = new FpShadowLayout.Card(this);
    }

    public void setShadowColor(int color) {
        card.setShadowColor(color);
        // Invalidating ensures the new shadow colour is drawn on the next frame rather than
        // waiting for another change.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The card is drawn first so that whatever the base onDraw paints appears on top of it.
        card.draw(canvas);
        super.onDraw(canvas);
    }
}
