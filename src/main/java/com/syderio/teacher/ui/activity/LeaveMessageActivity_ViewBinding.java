/*
 * Fills the activity's four bound view fields from the inflated layout and nulls them again on
 * unbind, after the base binding has handled the inherited fields. Each lookup throws if the id is
 * absent or the view has another type, and the message names the field.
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

public class LeaveMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LeaveMessageActivity target;

    @UiThread
    public LeaveMessageActivity_ViewBinding(LeaveMessageActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RefreshRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        LeaveMessageActivity target = this.target;
        // The target is cleared right after this check, so a second unbind fails here instead of
        // silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.swipeRefreshLayout = null;
        target.imageView = null;
        target.textView = null;

        // The base binding is released last, after this class's own fields are cleared.
        super.unbind();
    }
}
