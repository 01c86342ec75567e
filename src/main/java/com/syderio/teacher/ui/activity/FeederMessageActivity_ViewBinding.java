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

/**
 * Binds the list, the refresh layout, the logo image and the info text for the activity.
 */
public class FeederMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FeederMessageActivity target43;

    @UiThread
    public FeederMessageActivity_ViewBinding(FeederMessageActivity target43, View view) {
        super(target43, view);
        this.target43 = target43;
        // Throws if an id is missing from the layout or has another view type.
        target43.recycleView = Utils.findRequiredViewAsType(view, R.id.recycle_view, "field 'recycleView'", RefreshRecyclerView.class);
        target43.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swip_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target43.imageView = Utils.findRequiredViewAsType(view, R.id.iv_logo, "field 'imageView'", ImageView.class);
        target43.textView = Utils.findRequiredViewAsType(view, R.id.tv_info, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Unbinding twice throws. Fields are cleared before the base class unbinds.
        FeederMessageActivity target43 = this.target43;
        if (target43 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target43 = null;
        target43.recycleView = null;
        target43.swipeRefreshLayout = null;
        target43.imageView = null;
        target43.textView = null;
        super.unbind();
    }
}
