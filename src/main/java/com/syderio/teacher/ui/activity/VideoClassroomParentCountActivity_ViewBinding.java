/*
 * Attaches the two views this activity needs, looking each id up in the given root view and
 * casting it to the field's type, and detaches them again in unbind. The base class binds its own
 * views first and releases them last.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class VideoClassroomParentCountActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VideoClassroomParentCountActivity target;

    @UiThread
    public VideoClassroomParentCountActivity_ViewBinding(VideoClassroomParentCountActivity target, View source) {
        super(target, source);

        this.target = target;

        // The lookup fails with an exception naming the field if the id is missing or the view has
        // another type.
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VideoClassroomParentCountActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.srl_refresh = null;
            target.rv_list = null;

            super.unbind();
        }
    }
}
