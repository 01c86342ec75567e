/*
 * Binds LeaveDetailMainActivity's sixteen view fields to their layout ids and releases them again.
 * The constructor runs the base binding first, then looks up each id in source. unbind clears
 * every field it set and then calls the base unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class LeaveDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null only between binding and unbind; clearing it is how a repeated unbind is detected.
     */
    private LeaveDetailMainActivity target;

    @UiThread
    public LeaveDetailMainActivity_ViewBinding(LeaveDetailMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws an IllegalStateException naming the quoted field when the id is
        // absent from source, so a layout missing a view fails at bind time.
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_apply_time = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tv_apply_time'", TextView.class);
        target.tv_leave_name = Utils.findRequiredViewAsType(source, R.id.tv_leave_name, "field 'tv_leave_name'", TextView.class);
        target.tv_appointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tv_appointment'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.deny_reason = Utils.findRequiredViewAsType(source, R.id.deny_reason, "field 'deny_reason'", TextView.class);
        target.tv_approve_time = Utils.findRequiredViewAsType(source, R.id.tv_approve_time, "field 'tv_approve_time'", TextView.class);
        target.tv_time_name = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'tv_time_name'", TextView.class);
        target.ll_appointment = Utils.findRequiredViewAsType(source, R.id.ll_appointment, "field 'll_appointment'", LinearLayout.class);
        target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
        target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
        target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        target.tv_change = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tv_change'", TextView.class);
        // view_mid is a plain View, so it needs no cast and uses findRequiredView instead of the
        // typed lookup.
        target.view_mid = Utils.findRequiredView(source, R.id.view_mid, "field 'view_mid'");
    }

    @Override
    public void unbind() {
        LeaveDetailMainActivity target = this.target;
        // Calling unbind a second time throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_status = null;
        target.tv_apply_time = null;
        target.tv_leave_name = null;
        target.tv_appointment = null;
        target.tv_type = null;
        target.tv_reason = null;
        target.tv_time = null;
        target.deny_reason = null;
        target.tv_approve_time = null;
        target.tv_time_name = null;
        target.ll_appointment = null;
        target.ll_1 = null;
        target.ll_time = null;
        target.tv_delete = null;
        target.tv_change = null;
        target.view_mid = null;

        // Base bindings are released last, after this class's fields.
        super.unbind();
    }
}
