/*
 * Splits the spacing between neighbouring grid cells so that every column gets the same total
 * horizontal offset, using only the item's adapter position.
 */
package com.syderio.teacher.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距。Columns are always spaced; includeEdge also spaces the outer left/right edges, and
 * includeVertical adds the same spacing between rows (and above the first row with includeEdge).
 */
public class GridSpacingItemNotBothDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;
    private final boolean includeVertical;

    public GridSpacingItemNotBothDecoration(int spanCount, int spacing, boolean includeEdge, boolean includeVertical) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.includeVertical = includeVertical;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Assumes every item takes one span, so the column is the position modulo spanCount.
        int column = position % spanCount;
        if (includeEdge) {
            // With 3 spans and spacing 30, left/right are 30/10, 20/20 and 10/30 for columns 0 to
            // 2, so each cell gives up 40.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            // The same case without edges gives 0/20, 10/10 and 20/0, so each cell gives up 20 and
            // the outer cells sit flush.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
        if (includeVertical) {
            if (includeEdge) {
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
