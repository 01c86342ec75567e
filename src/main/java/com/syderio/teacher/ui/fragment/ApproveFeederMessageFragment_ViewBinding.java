/*
 * Connects ApproveFeederMessageFragment's refresh layout and list to the views found by id in the
 * inflated layout, and sets them back to null on unbind.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class ApproveFeederMessageFragment_ViewBinding implements Unbinder {
    private ApproveFeederMessageFragment target;

    /**
     * Each lookup throws when its id is absent or the view has another type, naming the field in
     * the message.
     */
    @UiThread
    public ApproveFeederMessageFragment_ViewBinding(ApproveFeederMessageFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw; the two fields are then nulled.
        ApproveFeederMessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.refreshRecyclerView = null;
    }
}
