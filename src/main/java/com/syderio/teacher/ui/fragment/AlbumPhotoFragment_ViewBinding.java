/*
 * Connects AlbumPhotoFragment's four view fields to the views found by id in the inflated layout,
 * and sets them back to null on unbind.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class AlbumPhotoFragment_ViewBinding implements Unbinder {
    private AlbumPhotoFragment target;

    /**
     * Each lookup throws when the id is missing or the view has another type; the description
     * string names the field in that message.
     */
    @UiThread
    public AlbumPhotoFragment_ViewBinding(AlbumPhotoFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
        target.iv_no_msg = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'iv_no_msg'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of repeating; nulling the
        // fields drops the fragment's references to the old layout's views.
        AlbumPhotoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.refreshRecyclerView = null;
        target.iv_no_msg = null;
        target.tv_no = null;
    }
}
