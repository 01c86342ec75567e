/*
 * Keeps a draggable handle, with a title bubble, in step with a RecyclerView's vertical scroll.
 * Touches are ignored until setRecyclerView has registered the scroll listener and
 * onAttachedToWindow has built the handle and bubble through the popup. While not dragging, list
 * scrolling moves the handle by scroll progress; while dragging, the touch position picks an
 * adapter position and moves the handle, and the dragging flag keeps the two paths apart.
 */
package com.syderio.teacher.widget.googlephotos.fastscroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.widget.googlephotos.fastscroll.animation.FastScrollerPopup;
import com.syderio.teacher.widget.googlephotos.fastscroll.animation.FastScrollerPopupBase;

/**
 * Draggable scroll handle beside a RecyclerView, with a bubble showing the section title of the
 * position being dragged to (when the adapter is a SectionTitleProvider). Views and animators
 * come from a FastScrollerPopupBase, FastScrollerPopup by default.
 */
public class FastScroller extends LinearLayout {

    public interface SectionTitleProvider {
        String getSectionTitle(int position);
    }

    private RecyclerView recyclerView;
    private final FastScrollerPopupBase popup;
    private View handle;
    private View bubbleContainer;
    private TextView bubbleText;
    /**
     * True from a DOWN on the handle's column until UP or CANCEL; the scroll listener leaves the
     * handle alone while it is set.
     */
    private boolean dragging;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            if (!dragging) {
                updateHandle(scrollProgress());
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            // Starts and ends of a list scroll reach the popup only when no drag is on, as the
            // drag has its own grab and release callbacks.
            if (dragging || handle == null) {
                return;
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                popup.onScrollFinished();
            } else {
                popup.onScrollStarted();
            }
        }
    };

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.END);
        popup = new FastScrollerPopup();
        popup.setFastScroller(this);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // The listener is taken off the previous list so it is never registered twice; the
        // argument must not be null.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    public boolean isVertical() {
        RecyclerView.LayoutManager manager = recyclerView == null ? null : recyclerView.getLayoutManager();
        // No layout manager, or one that isn't a LinearLayoutManager, counts as vertical.
        return !(manager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Views are built once, on the first attach, and a reattach keeps them. The bubble is
        // added before the handle, so in this horizontal END-gravity row it sits to the handle's
        // left; both start invisible.
        if (handle == null) {
            ViewGroup container = popup.createBubbleContainer(this);
            container.addView(popup.createBubbleView(container));
            bubbleContainer = container;
            bubbleText = popup.getBubbleText();
            addView(bubbleContainer);
            handle = popup.createHandleView(this);
            addView(handle);
            bubbleContainer.setVisibility(INVISIBLE);
            handle.setVisibility(INVISIBLE);
        }
    }

    private float scrollProgress() {
        int offset = recyclerView.computeVerticalScrollOffset();
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        // Offset divided by the scrollable distance: range 5000, extent 1000 and offset 2000 give
        // 0.5; content that fits gives 0.
        return range <= 0 ? 0f : Math.min(1f, offset / (float) range);
    }

    private void updateHandle(float progress) {
        if (handle == null) {
            return;
        }
        // The handle travels over the height left after its own: height 1000, handle 100 and
        // progress 0.5 put it at 450. The bubble follows at the popup's offset but never above the
        // top.
        float y = progress * (getHeight() - handle.getHeight());
        handle.setY(y);
        bubbleContainer.setY(Math.max(0, y + popup.computeBubbleOffset()));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || handle == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the handle's column starts a drag.
                if (event.getX() < handle.getX() - handle.getWidth()) {
                    return false;
                }
                dragging = true;
                popup.onHandleGrabbed();
                scrollTo(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    scrollTo(event.getY());
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    popup.onHandleReleased();
                }
                return true;
            default:
                return dragging;
        }
    }

    private void scrollTo(float touchY) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // Centres the handle under the finger: height 1000, handle 100 and touchY 500 give (500 -
        // 50) / 900 = 0.5, clamped to 0..1. With 9 items that picks position 4; progress 1 would
        // give 9, capped to 8.
        float progress = Math.max(0f, Math.min(1f, (touchY - handle.getHeight() / 2f) / Math.max(1, getHeight() - handle.getHeight())));
        int position = Math.min(adapter.getItemCount() - 1, (int) (progress * adapter.getItemCount()));
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // A LinearLayoutManager puts the chosen item at the very top; other managers only bring it
        // into view.
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
        // The handle follows the touch progress rather than the resulting scroll offset, and the
        // bubble shows the title of the chosen position.
        updateHandle(progress);
        if (bubbleText != null && adapter instanceof SectionTitleProvider) {
            bubbleText.setText(((SectionTitleProvider) adapter).getSectionTitle(position));
        }
    }
}
