/*
 * Binds the head-image activity's photo view and more button from the inflated view after the base
 * class bindings, and clears them again on unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.github.chrisbanes.photoview.PhotoView;
import com.syderio.teacher.R;

/**
 * 修改头像
 */

public class ModifyPersonalHeadImageMainActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ModifyPersonalHeadImageMainActivity activity;

    /**
     * Looks up both views by id. findRequiredViewAsType fails, naming the field, if a view is
     * absent or has another type.
     */
    @UiThread
    public ModifyPersonalHeadImageMainActivity_ViewBinding(ModifyPersonalHeadImageMainActivity activity, View view) {
        super(activity, view);
        this.activity = activity;
        activity.mPhotoView = Utils.findRequiredViewAsType(view, R.id.photoView, "field 'mPhotoView'", PhotoView.class);
        activity.image_more = Utils.findRequiredViewAsType(view, R.id.image_more, "field 'image_more'", LinearLayout.class);
    }

    /**
     * unbind works once. A second call throws because the activity reference is already null.
     */
    @Override
    public void unbind() {
        ModifyPersonalHeadImageMainActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.mPhotoView = null;
        activity.image_more = null;
        super.unbind();
    }
}
