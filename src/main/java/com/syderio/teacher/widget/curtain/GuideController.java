/*
 * Draws a window-covering dimming mask with a circular hole over a target view, and hosts an
 * inflated guide layout on top. GuideBuilder creates it and calls show(), which adds it to the
 * decor view. Layout then locates the target relative to this view, and onDraw paints the mask and
 * clears the circle. Every touch is consumed until dismiss() removes the view. The listener hears
 * about the show, and about a dismiss only when that dismiss actually removes the view.
 */
package com.syderio.teacher.widget.curtain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 新手引导蒙层：盖住整个窗口的半透明黑色，目标视图处挖出一个圆形亮洞，上面放引导布局。
 * 由 GuideBuilder.show() 加到 Activity 的 DecorView 上，dismiss() 移除。
 */
@SuppressLint("ViewConstructor")
public class GuideController extends ViewGroup {

    private final View target;
    private final GuideBuilder.OnGuideListener listener;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();

    GuideController(Context context, View target, int layoutId, GuideBuilder.OnGuideListener listener) {
        super(context);
        this.target = target;
        this.listener = listener;
        setWillNotDraw(false);
        // Draws into an offscreen software layer so the CLEAR paint erases only this view's mask
        // pixels, which leaves the hole transparent over the content below.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Black at alpha 0xB3, about 70% opacity.
        maskPaint.setColor(0xB3000000);
        // CLEAR sets the painted pixels to fully transparent, whatever the paint's colour.
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (layoutId != 0) {
            // Inflates with this view as the parent and attaches the result, so the guide layout's
            // root becomes a child that onLayout places.
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
    }

    void show(ViewGroup decor) {
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onGuideShown(this);
        }
    }

    public void dismiss() {
        // A controller without a parent is not showing, so repeated dismiss calls return here and
        // the listener fires only once per show.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(this);
        if (listener != null) {
            listener.onGuideDismissed(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Every child is given exactly the overlay's size, whatever its own layout params say.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
        if (target != null) {
            // The hole comes from the window coordinates of both views, so it lines up wherever
            // the overlay sits; a target at (100, 300) with the overlay at (0, 0) gives a hole at
            // left 100, top 300. It is recomputed only on layout passes.
            int[] own = new int[2];
            int[] location = new int[2];
            getLocationInWindow(own);
            target.getLocationInWindow(location);
            float left = location[0] - own[0];
            float top = location[1] - own[1];
            hole.set(left, top, left + target.getWidth(), top + target.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        // An empty rectangle, such as a target with zero width, skips the hole.
        if (target != null && !hole.isEmpty()) {
            // The circle spans the rectangle's longer side plus an 8 dp margin: a 96×48 px target
            // at density 2 gets radius 48 + 16 = 64 px.
            float radius = Math.max(hole.width(), hole.height()) / 2f + 8 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(hole.centerX(), hole.centerY(), radius, holePaint);
        }
    }

    /**
     * 蒙层吃掉所有触摸，下面的界面在引导期间不可点。
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
