/*
 * Copies twenty views from an inflated layout into the detail activity's fields, and clears them
 * again on unbind. The constructor first lets the base binding attach its own views, then looks up
 * each view by resource id. Each lookup either returns a view of the stated type or throws. unbind
 * releases the activity and every field, then lets the base binding clean up. Each binding object
 * can be unbound only once.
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

public class MedicineFeedDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity only between construction and unbind; a null value here means the bindings
   * were already cleared.
   */
  private MedicineFeedDetailMainActivity target;

  @UiThread
  public MedicineFeedDetailMainActivity_ViewBinding(MedicineFeedDetailMainActivity target,
      View source) {
    // The base binding runs first, so any views that BaseActivity declares are bound before this
    // subclass's own fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type. The quoted field name is only used in that error message, so a layout without
    // tv_status fails here instead of failing later with a null field.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_apply_time = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tv_apply_time'", TextView.class);
    target.tv_appointment_name = Utils.findRequiredViewAsType(source, R.id.tv_appointment_name, "field 'tv_appointment_name'", TextView.class);
    // The four round image views use the project's MyRoundImageView type, so the layout must
    // declare that class for these ids and not a plain ImageView.
    target.round_iv_01 = Utils.findRequiredViewAsType(source, R.id.round_iv_01, "field 'round_iv_01'", MyRoundImageView.class);
    target.round_iv_02 = Utils.findRequiredViewAsType(source, R.id.round_iv_02, "field 'round_iv_02'", MyRoundImageView.class);
    target.round_iv_03 = Utils.findRequiredViewAsType(source, R.id.round_iv_03, "field 'round_iv_03'", MyRoundImageView.class);
    target.round_iv_04 = Utils.findRequiredViewAsType(source, R.id.round_iv_04, "field 'round_iv_04'", MyRoundImageView.class);
    target.tv_symptoms = Utils.findRequiredViewAsType(source, R.id.tv_symptoms, "field 'tv_symptoms'", TextView.class);
    target.tv_medicine_name = Utils.findRequiredViewAsType(source, R.id.tv_medicine_name, "field 'tv_medicine_name'", TextView.class);
    target.tv_instructions = Utils.findRequiredViewAsType(source, R.id.tv_instructions, "field 'tv_instructions'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_time_name = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'tv_time_name'", TextView.class);
    target.tv_approve_time = Utils.findRequiredViewAsType(source, R.id.tv_approve_time, "field 'tv_approve_time'", TextView.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.ll_02 = Utils.findRequiredViewAsType(source, R.id.ll_02, "field 'll_02'", LinearLayout.class);
    target.ll_03 = Utils.findRequiredViewAsType(source, R.id.ll_03, "field 'll_03'", LinearLayout.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.tv_name_creator = Utils.findRequiredViewAsType(source, R.id.tv_name_creator, "field 'tv_name_creator'", TextView.class);
    target.tv_name_handle = Utils.findRequiredViewAsType(source, R.id.tv_name_handle, "field 'tv_name_handle'", TextView.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
  }

  @Override
  public void unbind() {
    MedicineFeedDetailMainActivity target = this.target;
    // A second call to unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer keeps the
    // activity alive.
    this.target = null;

    target.tv_status = null;
    target.tv_apply_time = null;
    target.tv_appointment_name = null;
    target.round_iv_01 = null;
    target.round_iv_02 = null;
    target.round_iv_03 = null;
    target.round_iv_04 = null;
    target.tv_symptoms = null;
    target.tv_medicine_name = null;
    target.tv_instructions = null;
    target.tv_sign = null;
    target.tv_time_name = null;
    target.tv_approve_time = null;
    target.ll_time = null;
    target.ll_02 = null;
    target.ll_03 = null;
    target.tv_sure = null;
    target.tv_name_creator = null;
    target.tv_name_handle = null;
    target.tv_class_name = null;

    // Runs last, so the subclass fields are cleared before the base class fields, the reverse of
    // the binding order.
    super.unbind();
  }
}
