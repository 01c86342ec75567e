/*
 * Binds the four views of FeederMessageActivity by id after the base binding has run. unbind
 * clears the target and nulls each field before the base class releases its own views.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class FeederMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FeederMessageActivity target;

    /**
     * Each lookup throws if the id is absent or has another type, so the list, the refresh layout
     * and the empty-state views must all exist in the layout.
     */
    @UiThread
    public FeederMessageActivity_ViewBinding(FeederMessageActivity target, View view) {
        super(target, view);
        this.target = target;
        target.recycleView = Utils.findRequiredViewAsType(view, R.id.recycle_view, "field 'recycleView'", RefreshRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swip_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.imageView = Utils.findRequiredViewAsType(view, R.id.iv_logo, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(view, R.id.tv_info, "field 'textView'", TextView.class);
    }

    /**
     * A second call throws IllegalStateException because target was cleared by the first.
     */
    @Override
    public void unbind() {
        FeederMessageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recycleView = null;
        target.swipeRefreshLayout = null;
        target.imageView = null;
        target.textView = null;
        super.unbind();
    }
}
