/*
 * Binds the list screen's empty-state container, refresh layout and RecyclerView by id, and nulls
 * them on unbind so the activity no longer holds the views.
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

public class InformationContentListActivity_ViewBinding extends BaseActivity_ViewBinding {

    private InformationContentListActivity target;

    @UiThread
    public InformationContentListActivity_ViewBinding(InformationContentListActivity target, View source) {
        super(target, source);
        this.target = target;

        target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        // The field rv_list is bound to the view with id listView; each lookup throws if the id is
        // missing or the view has another type.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.listView, "field 'rv_list'", RecyclerView.class);
    }

    /**
     * Throws on a second call, since target is cleared on the first; the base class unbinding runs
     * last.
     */
    @Override
    public void unbind() {
        InformationContentListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ll_nodata = null;
        target.srl_refresh = null;
        target.rv_list = null;
        super.unbind();
    }
}
