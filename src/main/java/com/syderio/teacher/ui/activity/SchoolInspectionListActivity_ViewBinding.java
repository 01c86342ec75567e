/*
 * Looks up the refresh layout, list and empty-state layout in the inflated source and stores them
 * in the activity's fields after the base binding runs. unbind clears them. findRequiredViewAsType
 * throws, naming the field, if a view is missing or of the wrong type.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class SchoolInspectionListActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Becomes null after unbind, which marks these bindings as cleared.
     */
    private SchoolInspectionListActivity activity;

    @UiThread
    public SchoolInspectionListActivity_ViewBinding(SchoolInspectionListActivity activity, View source) {
        super(activity, source);
        this.activity = activity;
        activity.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        activity.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        activity.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SchoolInspectionListActivity activity = this.activity;
        // A second unbind fails here instead of clearing the fields again.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.srl_refresh = null;
        activity.rv_list = null;
        activity.ll_nodata = null;
        // The base unbind runs last, the reverse of the constructor, which binds the base first.
        super.unbind();
    }
}
