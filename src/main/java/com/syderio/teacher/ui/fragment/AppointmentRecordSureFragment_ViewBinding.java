/*
 * Connects AppointmentRecordSureFragment's refresh layout, list and no-data layout to the views
 * found by id in the inflated layout, and sets them back to null on unbind.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class AppointmentRecordSureFragment_ViewBinding implements Unbinder {
    private AppointmentRecordSureFragment target;

    /**
     * Each lookup throws when its id is absent or the view has another type, naming the field in
     * the message.
     */
    @UiThread
    public AppointmentRecordSureFragment_ViewBinding(AppointmentRecordSureFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
        target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes any second unbind throw; the fields are nulled so the
        // fragment keeps no views of the old layout.
        AppointmentRecordSureFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.refreshRecyclerView = null;
        target.ll_no_data = null;
    }
}
