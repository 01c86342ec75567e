/*
 * Bundles a recycler view adapter and a child image adapter into one child image click listener.
 * The constructor sets both references once, and they are exposed as public final fields.
 */
package com.syderio.teacher.ui.adapter;

public final class AlbumAIChildClickListener implements AlbumAIAllChildImageAdapter.OnChildImageClickListener {
    public final AlbumAIAllRecycleViewAdapter recycleViewAdapter;
    public final AlbumAIAllChildImageAdapter childImageAdapter;

    public AlbumAIChildClickListener(AlbumAIAllRecycleViewAdapter albumAIAllRecycleViewAdapter, AlbumAIAllChildImageAdapter albumAIAllChildImageAdapter) {
        this.recycleViewAdapter = albumAIAllRecycleViewAdapter;
        this.childImageAdapter = albumAIAllChildImageAdapter;
    }
}
