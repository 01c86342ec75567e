/*
 * Binds the list, swipe refresh layout, empty-state image and empty-state text of
 * ClassMessageActivity from the source view after the base binding has run, and clears them on
 * unbind before handing over to the base unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class ClassMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ClassMessageActivity activity;

    public ClassMessageActivity_ViewBinding(ClassMessageActivity activity, View source) {
        super(activity, source);

        this.activity = activity;

        // Each lookup fails if the view id is missing or the view has another type, so the layout
        // must provide all four.
        activity.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
        activity.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        activity.imageView = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'imageView'", ImageView.class);
        activity.textView = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        ClassMessageActivity activity = this.activity;
        // The activity reference is nulled on the first unbind, so a second call throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        // Clearing the fields lets the activity drop its view references once the bindings end.
        activity.recycleView = null;
        activity.swipeRefreshLayout = null;
        activity.imageView = null;
        activity.textView = null;

        super.unbind();
    }
}
