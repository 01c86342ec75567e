/*
 * Lays out a list row with child 0 at full width and each later child placed side by side to its
 * right. It reveals those later children by scrolling the whole layout horizontally: scrollX 0 is
 * closed, and scrollX equal to their summed widths is fully open. A nested RecyclerView touch
 * listener detects horizontal drags and moves the row with dragTo. On release it snaps the row
 * open or closed through the OverScroller, whose animation advances in computeScroll. The listener
 * tracks at most one open row and closes it when a gesture begins anywhere else.
 */
package com.syderio.teacher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可左滑出菜单的列表行。The first child is the row itself (full width); the other children are
 * the menu buttons, laid out to its right and revealed by swiping left. Swipes are driven by
 * OnSwipeItemTouchListener added to the RecyclerView.
 */
public class SwipeItemLayout extends ViewGroup {
    private final OverScroller scroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes straight from the parent's spec size; the height is whatever child 0
        // measures to, and 0 when there are no children.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        View main = getChildCount() > 0 ? getChildAt(0) : null;
        if (main != null) {
            measureChild(main, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = main.getMeasuredHeight();
        }
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // A menu child with a positive layout width gets exactly that width; MATCH_PARENT,
            // WRAP_CONTENT or 0 fall back to at most the row width. Every menu child is forced to
            // the row's height.
            int childWidth = menu.getLayoutParams().width > 0 ? menu.getLayoutParams().width : 0;
            int widthSpec = childWidth > 0 ? MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            menu.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children sit edge to edge from x = 0. With a 1080 px row and menu widths 200 and 160,
        // the menus occupy 1080–1280 and 1280–1440 and stay off screen until the row is scrolled.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * Sum of the measured widths of children 1..n, which is the maximum scrollX; it is 0 when only
     * the row child exists, so such a row cannot open.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    /**
     * True for any positive scroll, including a row that is partly dragged or still animating.
     */
    public boolean isOpen() {
        return getScrollX() > 0;
    }

    public void open() {
        smoothTo(menuWidth());
    }

    public void close() {
        smoothTo(0);
    }

    /**
     * Follows the finger immediately: any running animation is stopped first so computeScroll
     * cannot override the position, and x is clamped to 0..menuWidth.
     */
    private void dragTo(int x) {
        scroller.abortAnimation();
        scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
    }

    /**
     * Animates from the current scroll to x over 250 ms. postInvalidateOnAnimation triggers a
     * redraw, and the redraw's computeScroll steps the animation; x is not clamped here.
     */
    private void smoothTo(int x) {
        scroller.abortAnimation();
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // On each frame, moves to the scroller's current x and requests another frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Recycled rows come back closed.
        scroller.abortAnimation();
        // Aborting before the reset keeps a pending computeScroll from moving the row away from 0
        // again.
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    /**
     * Lets the rows of a RecyclerView be swiped open. Only one row stays open: touching another
     * row first closes it.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        /**
         * The row left open after the last release; only one is tracked at a time.
         */
        private SwipeItemLayout openItem;
        /**
         * The swipe row under the current gesture's down point, or null.
         */
        private SwipeItemLayout touched;
        private float downX;
        private float downY;
        /**
         * The scroll of the touched row at ACTION_DOWN, so a drag on an already open row continues
         * from its open position.
         */
        private int startScroll;
        private boolean dragging;
        /**
         * Set when ACTION_DOWN closed a row; the rest of that gesture is then claimed, and
         * onTouchEvent ignores it, so it never reaches the list items.
         */
        private boolean consumeGesture;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    consumeGesture = false;
                    // findChildViewUnder returns the RecyclerView child at the point, and
                    // findSwipeItem then searches it depth-first, so the SwipeItemLayout may be
                    // wrapped inside the item view.
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    touched = findSwipeItem(child);
                    // Also applies when the touch lands on empty space or on a row without a
                    // SwipeItemLayout, where touched is null.
                    if (openItem != null && openItem != touched) {
                        // A touch elsewhere only closes the open row.
                        openItem.close();
                        openItem = null;
                        consumeGesture = true;
                        return true;
                    }
                    if (touched != null) {
                        startScroll = touched.getScrollX();
                        // A tap on the content of an open row closes it; taps on its menu pass on.
                        if (touched.isOpen() && e.getX() < child.getLeft() + touched.getWidth() - touched.getScrollX()) {
                            touched.close();
                            openItem = null;
                            consumeGesture = true;
                            return true;
                        }
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (consumeGesture) {
                        return true;
                    }
                    if (touched != null && !dragging) {
                        float dx = e.getX() - downX;
                        float dy = e.getY() - downY;
                        // A drag starts only after the finger moves farther than the touch slop
                        // horizontally and farther horizontally than vertically; otherwise the
                        // list keeps scrolling vertically.
                        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                            dragging = true;
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                            // Returning true makes RecyclerView send this and the later events of
                            // the gesture to onTouchEvent.
                            return true;
                        }
                    }
                    return dragging;
                default:
                    return consumeGesture || dragging;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            // Only drags started in onInterceptTouchEvent move a row; gestures claimed just to
            // close a row end here.
            if (touched == null || !dragging) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // A drag to the left (negative dx) increases the scroll. From startScroll 0, a
                    // 100 px move left asks for 100, which dragTo then clamps.
                    touched.dragTo(startScroll - (int) (e.getX() - downX));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Past half the menu width the row snaps open, otherwise closed; with a 360 px
                    // menu, scrollX 181 opens and 180 closes.
                    if (touched.getScrollX() > touched.menuWidth() / 2) {
                        touched.open();
                        openItem = touched;
                    } else {
                        touched.close();
                        openItem = null;
                    }
                    dragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * Depth-first search that returns the view itself or the first SwipeItemLayout among its
         * descendants in child order, and null for a null view or when none exists.
         */
        private static SwipeItemLayout findSwipeItem(View view) {
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
