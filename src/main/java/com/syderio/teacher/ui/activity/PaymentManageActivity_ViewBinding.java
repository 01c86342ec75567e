/*
 * Looks up the three view fields of PaymentManageActivity from its root view, and sets them to
 * null on unbind so the binding stops holding the views.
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

public class PaymentManageActivity_ViewBinding extends BaseActivity_ViewBinding {

    private PaymentManageActivity activity;

    @UiThread
    public PaymentManageActivity_ViewBinding(PaymentManageActivity activity, View view) {
        super(activity, view);
        this.activity = activity;
        // Each lookup throws if the id is absent or the view is of another type, so the layout
        // must supply refresh, list and ll_nodata.
        activity.refresh = Utils.findRequiredViewAsType(view, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
        activity.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
        activity.ll_nodata = Utils.findRequiredViewAsType(view, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PaymentManageActivity target = activity;
        // A second unbind throws, because the first one has already cleared activity.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.refresh = null;
        target.list = null;
        target.ll_nodata = null;
        super.unbind();
    }
}
