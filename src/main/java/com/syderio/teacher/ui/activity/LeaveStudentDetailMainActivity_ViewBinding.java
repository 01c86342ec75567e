/*
 * Looks up eighteen views of the leave detail layout by id in the source view and stores each one
 * in the matching field of the target activity. The base binding handles its own fields first.
 * unbind clears every field again and then hands off to the base class. Create one instance per
 * bind and call unbind at most once.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class LeaveStudentDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {

  /**
   * Holds the bound activity until unbind. Null means the bindings have already been cleared, and
   * the guard in unbind relies on that.
   */
  private LeaveStudentDetailMainActivity target;

  /**
   * Each lookup requires the id to be present in source with the stated class. A missing or
   * mismatched view throws, with the quoted field name in the message.
   */
  @UiThread
  public LeaveStudentDetailMainActivity_ViewBinding(LeaveStudentDetailMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_apply_time = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tv_apply_time'", TextView.class);
    target.tv_leave_name = Utils.findRequiredViewAsType(source, R.id.tv_leave_name, "field 'tv_leave_name'", TextView.class);
    target.tv_appointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tv_appointment'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.deny_reason = Utils.findRequiredViewAsType(source, R.id.deny_reason, "field 'deny_reason'", TextView.class);
    target.tv_approve_time = Utils.findRequiredViewAsType(source, R.id.tv_approve_time, "field 'tv_approve_time'", TextView.class);
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
    target.tv_time_name = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'tv_time_name'", TextView.class);
    target.ll_appointment = Utils.findRequiredViewAsType(source, R.id.ll_appointment, "field 'll_appointment'", LinearLayout.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_03 = Utils.findRequiredViewAsType(source, R.id.ll_03, "field 'll_03'", LinearLayout.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    // view_mid is fetched without a type check, so it stays a plain View.
    target.view_mid = Utils.findRequiredView(source, R.id.view_mid, "field 'view_mid'");
  }

  /**
   * The target is read and the field set to null before any field is cleared. A second call
   * therefore throws IllegalStateException instead of nulling fields twice.
   */
  @Override
  public void unbind() {
    LeaveStudentDetailMainActivity target = this.target;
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
    target.tv_class = null;
    target.tv_time_name = null;
    target.ll_appointment = null;
    target.ll_1 = null;
    target.ll_03 = null;
    target.ll_time = null;
    target.tv_sure = null;
    target.tv_cancel = null;
    target.view_mid = null;

    // The base class is unbound last, after all of this class's fields are released.
    super.unbind();
  }
}
