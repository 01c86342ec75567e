/*
 * Butter Knife view binding for BindStudentDetailMainActivity. The constructor first lets the base
 * binding attach the BaseActivity views, then looks up each of the screen's views in source by id
 * and assigns it to the matching package-visible field of the activity; unbind nulls those fields
 * and then calls the base unbind. A binding can be unbound only once, since the target reference
 * doubles as the bound flag.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public class BindStudentDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity whose fields are filled; cleared in unbind so the binding no longer holds the
     * activity.
     */
    private BindStudentDetailMainActivity target;

    @UiThread
    public BindStudentDetailMainActivity_ViewBinding(BindStudentDetailMainActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup is required: a missing id or a view of another class throws, and the quoted
        // text names the field in that error.
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_apply_time = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tv_apply_time'", TextView.class);
        target.image_01 = Utils.findRequiredViewAsType(source, R.id.image_01, "field 'image_01'", RoundedImageView.class);
        target.image_02 = Utils.findRequiredViewAsType(source, R.id.image_02, "field 'image_02'", RoundedImageView.class);
        target.tv_student_name = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tv_student_name'", TextView.class);
        target.tv_parent_name = Utils.findRequiredViewAsType(source, R.id.tv_parent_name, "field 'tv_parent_name'", TextView.class);
        target.tv_relation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tv_relation'", TextView.class);
        target.tv_cellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tv_cellphone'", TextView.class);
        target.tv_classname = Utils.findRequiredViewAsType(source, R.id.tv_classname, "field 'tv_classname'", TextView.class);
        target.tv_approve_time = Utils.findRequiredViewAsType(source, R.id.tv_approve_time, "field 'tv_approve_time'", TextView.class);
        target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
        target.ll_03 = Utils.findRequiredViewAsType(source, R.id.ll_03, "field 'll_03'", LinearLayout.class);
        // tv_cancel and tv_sure are the views to which afterInitView attaches the two answer
        // handlers.
        target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    }

    @Override
    public void unbind() {
        BindStudentDetailMainActivity target = this.target;
        // A second unbind fails here rather than nulling fields on an activity that was already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is reset to null, so the activity keeps no views
        // after the binding is released.
        target.tv_status = null;
        target.tv_apply_time = null;
        target.image_01 = null;
        target.image_02 = null;
        target.tv_student_name = null;
        target.tv_parent_name = null;
        target.tv_relation = null;
        target.tv_cellphone = null;
        target.tv_classname = null;
        target.tv_approve_time = null;
        target.ll_time = null;
        target.ll_03 = null;
        target.tv_cancel = null;
        target.tv_sure = null;

        // The base binding is released last, the reverse of the constructor order.
        super.unbind();
    }
}
