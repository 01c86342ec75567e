/*
 * Draws a white rounded rectangle with a soft shadow behind the FrameLayout's children, through a
 * Card helper that does both the setup and the drawing. The card fills the area inside the
 * padding, and the shadow shows in the padding around it.
 */
package com.syderio.teacher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 带阴影的白色圆角卡片容器。The shadow is drawn in the padding around the child.
 */
public class FpShadowLayout extends FrameLayout {
    private final Card card;

    public FpShadowLayout(Context context) {
        this(context, null);
    }

    public FpShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FpShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        card = new Card(this);
    }

    public void setShadowColor(int color) {
        card.setShadowColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super.onDraw, so the card sits under the view's content and children.
        card.draw(canvas);
        super.onDraw(canvas);
    }

    /**
     * The white rounded card and its shadow behind a view's content (also ShadowLinearLayout).
     */
    static final class Card {
        private final View view;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private final float density;
        private final float shadowRadius;
        private final float cornerRadius;

        Card(View view) {
            this.view = view;
            density = view.getResources().getDisplayMetrics().density;
            shadowRadius = 6 * density;
            cornerRadius = 8 * density;
            // setShadowLayer is only drawn on a software layer.
            view.setLayerType(LAYER_TYPE_SOFTWARE, null);
            // Without this, a ViewGroup skips onDraw and the card would never be painted.
            view.setWillNotDraw(false);
            // Only a view with no padding at all gets the default of 6 dp per side, for example 18
            // px at density 3; any explicit padding is kept.
            if (view.getPaddingLeft() == 0 && view.getPaddingTop() == 0 && view.getPaddingRight() == 0
                    && view.getPaddingBottom() == 0) {
                int padding = (int) shadowRadius;
                view.setPadding(padding, padding, padding, padding);
            }
            paint.setColor(Color.WHITE);
            setShadowColor(0x33000000);
        }

        void setShadowColor(int color) {
            // Blur of 6 dp, shifted 1 dp downward and not sideways.
            paint.setShadowLayer(shadowRadius, 0, density, color);
        }

        void draw(Canvas canvas) {
            rect.set(view.getPaddingLeft(), view.getPaddingTop(), view.getWidth() - view.getPaddingRight(),
                    view.getHeight() - view.getPaddingBottom());
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
    }
}
