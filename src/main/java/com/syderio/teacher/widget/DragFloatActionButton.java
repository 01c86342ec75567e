/*
 * Moves the button with the finger once a touch goes past the system touch slop, keeps it inside
 * its parent, and treats a touch that never passes the slop as a click. ACTION_DOWN records the
 * raw screen point and the view's starting x/y. Each ACTION_MOVE places the view at that start
 * plus the raw offset. On ACTION_UP after a drag, the button animates to the nearer side edge and
 * tells the FloatButtonListener which side it chose.
 */
package com.syderio.teacher.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可拖动的悬浮按钮：按住拖动时跟着手指走（不出父布局），松手后贴到较近的左右边；没拖动就当作点击。
 */
public class DragFloatActionButton extends AppCompatImageView {

    /**
     * Told where the button came to rest after a drag, so an attached menu can open away from
     * the edge: onMenuExpand at the left edge (menu opens to the right), onMenuCollapse at the
     * right edge (menu opens to the left).
     */
    public interface FloatButtonListener {
        void onMenuExpand();

        void onMenuCollapse();
    }

    /**
     * Distance in pixels the finger must move from the down point before the touch counts as a
     * drag.
     */
    private final int touchSlop;
    private FloatButtonListener listener;
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    private boolean dragging;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setListener(FloatButtonListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Read on every event; with no parent, moves do nothing, and a drag release neither snaps
        // nor notifies.
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates stay fixed while the view moves, so the offset from the
                // down point is not skewed by the drag itself.
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Example with touchSlop 16: dx 10 and dy 12 give a distance of about 15.6, so the
                // touch is still a possible click; once past 16 it stays a drag until the next
                // down.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    setPressed(false);
                }
                if (dragging && parent != null) {
                    setX(clamp(startX + dx, 0, parent.getWidth() - getWidth()));
                    setY(clamp(startY + dy, 0, parent.getHeight() - getHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (dragging) {
                    if (parent != null) {
                        // Compares the button's centre with the parent's middle: parent width 1080
                        // and a 150-wide button at x 400 give a centre of 475 < 540, so it snaps
                        // to x 0.
                        boolean left = getX() + getWidth() / 2f < parent.getWidth() / 2f;
                        float edge = left ? 0 : parent.getWidth() - getWidth();
                        animate().x(edge).setDuration(200).start();
                        // The listener fires at once, before the 200 ms snap animation ends.
                        if (listener != null) {
                            if (left) {
                                listener.onMenuExpand();
                            } else {
                                listener.onMenuCollapse();
                            }
                        }
                    }
                } else {
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private static float clamp(float value, float min, float max) {
        // The inner Math.max keeps the upper bound at least min: a 120-wide button in a 100-wide
        // parent gives max -20, raised to 0, so the result is 0.
        return Math.max(min, Math.min(value, Math.max(min, max)));
    }
}
