/*
 * Binding for the detail screen. The constructor looks up sixteen views by id in the inflated
 * layout and assigns them to the activity's fields, and unbind sets the same sixteen fields back
 * to null. The base binding is set up first and torn down last, so it wraps these steps.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.MyRoundImageView;

public class AppointmentDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AppointmentDetailMainActivity target;

  /**
   * Every lookup is required, so a layout that lacks one of these ids, or holds a view of another
   * class under it, fails here with an exception. Without that check the field would be left null
   * for the presenter to hit later. The description string names the field in the exception
   * message.
   */
  @UiThread
  public AppointmentDetailMainActivity_ViewBinding(AppointmentDetailMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_apply_time = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tv_apply_time'", TextView.class);
    target.tv_appointment_name = Utils.findRequiredViewAsType(source, R.id.tv_appointment_name, "field 'tv_appointment_name'", TextView.class);
    target.tv_target = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tv_target'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_card = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tv_card'", TextView.class);
    target.tv_time_name = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'tv_time_name'", TextView.class);
    target.tv_approve_time = Utils.findRequiredViewAsType(source, R.id.tv_approve_time, "field 'tv_approve_time'", TextView.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.ll_03 = Utils.findRequiredViewAsType(source, R.id.ll_03, "field 'll_03'", LinearLayout.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.tv_modify = Utils.findRequiredViewAsType(source, R.id.tv_modify, "field 'tv_modify'", TextView.class);
    // The avatar is cast to MyRoundImageView, so the layout must use that class for iv_head.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", MyRoundImageView.class);
  }

  @Override
  public void unbind() {
    AppointmentDetailMainActivity target = this.target;
    // The field is cleared before the views, so a second call to unbind throws "Bindings already
    // cleared.".
    if (target == null) throw new IllegalStateException("Bindings already cleared."); this.target = null;

    // Nulling the fields drops the activity's references to the view tree once unbind has run.
    target.tv_status = null;
    target.tv_apply_time = null;
    target.tv_appointment_name = null;
    target.tv_target = null;
    target.tv_reason = null;
    target.tv_time = null;
    target.tv_phone = null;
    target.tv_card = null;
    target.tv_time_name = null;
    target.tv_approve_time = null;
    target.ll_time = null;
    target.ll_03 = null;
    target.tv_cancel = null;
    target.tv_sure = null;
    target.tv_modify = null;
    target.iv_head = null;

    // The base bindings are released after this class's own fields.
    super.unbind();
  }
}
