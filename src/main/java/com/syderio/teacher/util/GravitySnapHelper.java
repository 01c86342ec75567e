/*
 * Snaps a horizontal RecyclerView so that, after a drag or fling, the child whose start or end
 * edge lies nearest the list's matching padded edge lines up with that edge. findSnapView picks
 * that child and calculateDistanceToFinalSnap measures how far it must move.
 * calculateScrollDistance caps the fling, and createScroller builds the smooth scroller that
 * performs the move at scrollMsPerInch. The RecyclerView stored by attachToRecyclerView is shared
 * state: without it no cap applies and no scroller is made.
 */
package com.syderio.teacher.util;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表停靠：松手后让一项贴住列表的起始边（Gravity.START）或末尾边（Gravity.END）。一次甩动最多
 * 滑过列表宽度的 maxFlingSizeFraction。
 */
public class GravitySnapHelper extends LinearSnapHelper {

    /**
     * Only Gravity.END selects the end edge; any other value snaps to the start edge.
     */
    private final int gravity;
    /**
     * Any value of 0 or below, such as this default, turns off the fling cap.
     */
    private float maxFlingSizeFraction = -1f;
    /**
     * Milliseconds to scroll one inch, so higher is slower; at 480 dpi, 100 ms gives about 0.21 ms
     * per pixel.
     */
    private float scrollMsPerInch = 100f;
    private RecyclerView recyclerView;

    public GravitySnapHelper(int gravity) {
        this.gravity = gravity;
    }

    public void setMaxFlingSizeFraction(float fraction) {
        this.maxFlingSizeFraction = fraction;
    }

    public void setScrollMsPerInch(float ms) {
        this.scrollMsPerInch = ms;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // Kept so calculateScrollDistance can read the width and createScroller the context; null
        // detaches.
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    private boolean atEnd() {
        return gravity == Gravity.END;
    }

    private int edge(RecyclerView.LayoutManager lm) {
        // Snap line in pixels: for END with width 1080 and right padding 32 it is 1048, for START
        // the left padding.
        return atEnd() ? lm.getWidth() - lm.getPaddingRight() : lm.getPaddingLeft();
    }

    private int edgeOf(RecyclerView.LayoutManager lm, View child) {
        // Decorated bounds include item decoration insets, so spacing counts as part of the item.
        return atEnd() ? lm.getDecoratedRight(child) : lm.getDecoratedLeft(child);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Positive means the child lies past the line and the list scrolls forward; with START,
        // padding 16 and child left 216, it moves 200 px. Vertical managers get 0.
        return new int[]{layoutManager.canScrollHorizontally() ? edgeOf(layoutManager, targetView) - edge(layoutManager) : 0, 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Grids, custom managers and vertical lists fall back to LinearSnapHelper's centre
        // snapping.
        if (!(layoutManager instanceof LinearLayoutManager) || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
        // At the far end of the list nothing more can move into place.
        if (!atEnd() && lm.findLastCompletelyVisibleItemPosition() == lm.getItemCount() - 1) {
            return null;
        }
        // Mirror case for END: with the first item fully shown, returning null leaves the list
        // where it stopped.
        if (atEnd() && lm.findFirstCompletelyVisibleItemPosition() == 0) {
            return null;
        }
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        // Only attached children are scanned; on equal distances the earlier child wins, since the
        // test is strict.
        for (int i = 0; i < lm.getChildCount(); i++) {
            View child = lm.getChildAt(i);
            int distance = Math.abs(edgeOf(lm, child) - edge(lm));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }

    @Override
    public int[] calculateScrollDistance(int velocityX, int velocityY) {
        int[] distance = super.calculateScrollDistance(velocityX, velocityY);
        // With width 1000 and fraction 0.5, max is 500, so a fling distance of -800 becomes -500.
        if (recyclerView != null && maxFlingSizeFraction > 0) {
            int max = (int) (recyclerView.getWidth() * maxFlingSizeFraction);
            distance[0] = Math.max(-max, Math.min(max, distance[0]));
        }
        return distance;
    }

    @Nullable
    @Override
    protected RecyclerView.SmoothScroller createScroller(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (recyclerView == null) {
            return null;
        }
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected void onTargetFound(@NonNull View targetView, @NonNull RecyclerView.State state, @NonNull Action action) {
                // Reuses the snap offset so the scroll ends on the gravity edge rather than
                // LinearSmoothScroller's default alignment.
                int[] d = calculateDistanceToFinalSnap(layoutManager, targetView);
                int time = calculateTimeForDeceleration(Math.abs(d[0]));
                // A zero distance yields no time, so the action is left unchanged.
                if (time > 0) {
                    action.update(d[0], d[1], time, mDecelerateInterpolator);
                }
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return scrollMsPerInch / displayMetrics.densityDpi;
            }
        };
    }
}
