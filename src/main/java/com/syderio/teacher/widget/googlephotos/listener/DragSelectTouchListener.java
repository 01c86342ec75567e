/*
 * Tracks one drag from a start position: startDragSelection arms it, onInterceptTouchEvent claims
 * the gesture while armed, onTouchEvent maps each move to the adapter position under the finger,
 * and updateRange turns each change into select and deselect callbacks. start, rangeMin and
 * rangeMax are shared between these steps; only startDragSelection resets the range, and ACTION_UP
 * or ACTION_CANCEL ends the drag.
 */
package com.syderio.teacher.widget.googlephotos.listener;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag selection on a RecyclerView: after startDragSelection(position), moving the finger
 * selects every position between the start and the finger; moving back deselects what is no
 * longer covered. All touches are also fed to the pinch detector, if one is set.
 */
public class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnDragSelectListener {
        /**
         * from and to are inclusive adapter positions, with from never greater than to.
         */
        void onSelectChange(int from, int to, boolean selected);
    }

    private OnDragSelectListener listener;
    private ScaleGestureDetector scaleGestureDetector;
    private boolean active;
    private int start = RecyclerView.NO_POSITION;
    private int rangeMin;
    private int rangeMax;

    public void setOnDragSelectListener(OnDragSelectListener listener) {
        this.listener = listener;
    }

    public void setScaleGestureDetector(ScaleGestureDetector scaleGestureDetector) {
        this.scaleGestureDetector = scaleGestureDetector;
    }

    public void startDragSelection(int position) {
        // A NO_POSITION start is ignored and leaves the current state as it was.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        active = true;
        start = position;
        rangeMin = position;
        rangeMax = position;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector is fed before the active check, so it sees events even when no drag is
        // running.
        if (scaleGestureDetector != null) {
            scaleGestureDetector.onTouchEvent(e);
        }
        if (!active) {
            return false;
        }
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            stop();
            return false;
        }
        // Claiming every other event while active keeps the RecyclerView from scrolling and sends
        // the gesture on to onTouchEvent.
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!active) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    int position = rv.getChildAdapterPosition(child);
                    // Moves over gaps or unbound children are skipped, so the range keeps its last
                    // value.
                    if (position != RecyclerView.NO_POSITION) {
                        updateRange(position);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stop();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void updateRange(int position) {
        int newMin = Math.min(start, position);
        int newMax = Math.max(start, position);
        // Unchanged bounds send nothing, so a finger moving within one item does not repeat
        // callbacks.
        if (newMin == rangeMin && newMax == rangeMax) {
            return;
        }
        if (listener != null) {
            // The whole new range is reported as selected each time, not just the added part.
            // Example: start 5, range 5..8, finger moves to 6: this sends 5..6 selected, then 7..8
            // deselected; crossing to 3 then sends 3..5 selected and 6..6 deselected.
            listener.onSelectChange(newMin, newMax, true);
            // Deselect the parts of the previous range the new one no longer covers.
            if (rangeMin < newMin) {
                listener.onSelectChange(rangeMin, newMin - 1, false);
            }
            if (rangeMax > newMax) {
                listener.onSelectChange(newMax + 1, rangeMax, false);
            }
        }
        // The range is stored even without a listener, so later moves are compared against where
        // the finger has been.
        rangeMin = newMin;
        rangeMax = newMax;
    }

    private void stop() {
        active = false;
        // rangeMin and rangeMax are left as they were; startDragSelection resets them.
        start = RecyclerView.NO_POSITION;
    }
}
