/*
 * Connects StudentInfoEditMainActivity's annotated fields to views in the given layout: the
 * constructor looks up each id in source and stores the typed view in the matching field, and
 * unbind clears those same fields before the base class clears its own. Every id must exist in the
 * layout with a compatible type, otherwise construction fails.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.spinner.NiceSpinner;

public class StudentInfoEditMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentInfoEditMainActivity target;

  @UiThread
  public StudentInfoEditMainActivity_ViewBinding(StudentInfoEditMainActivity target, View source) {
    // The base class binds its fields first; unbind reverses the order by clearing this class's
    // fields before calling super.unbind.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the requested class, naming the field in the message.
    target.student_head = Utils.findRequiredViewAsType(source, R.id.student_head, "field 'student_head'", AppCompatImageView.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.spinner_sex = Utils.findRequiredViewAsType(source, R.id.spinner_sex, "field 'spinner_sex'", NiceSpinner.class);
    target.tv_age_value = Utils.findRequiredViewAsType(source, R.id.tv_age_value, "field 'tv_age_value'", TextView.class);
    target.edt_jianhuren_name = Utils.findRequiredViewAsType(source, R.id.edt_jianhuren_name, "field 'edt_jianhuren_name'", EditText.class);
    target.edt_jianhuren_phone = Utils.findRequiredViewAsType(source, R.id.edt_jianhuren_phone, "field 'edt_jianhuren_phone'", EditText.class);
    target.edt_father_name = Utils.findRequiredViewAsType(source, R.id.edt_father_name, "field 'edt_father_name'", EditText.class);
    target.edt_father_phone = Utils.findRequiredViewAsType(source, R.id.edt_father_phone, "field 'edt_father_phone'", EditText.class);
    target.edt_mother_name = Utils.findRequiredViewAsType(source, R.id.edt_mother_name, "field 'edt_mother_name'", EditText.class);
    target.edt_mother_phone = Utils.findRequiredViewAsType(source, R.id.edt_mother_phone, "field 'edt_mother_phone'", EditText.class);
    target.edt_tv_address = Utils.findRequiredViewAsType(source, R.id.edt_tv_address, "field 'edt_tv_address'", EditText.class);
  }

  @Override
  public void unbind() {
    StudentInfoEditMainActivity target = this.target;
    // Nulling target right after this check means only the first unbind gets through; any later
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.student_head = null;
    target.edt_name = null;
    target.spinner_sex = null;
    target.tv_age_value = null;
    target.edt_jianhuren_name = null;
    target.edt_jianhuren_phone = null;
    target.edt_father_name = null;
    target.edt_father_phone = null;
    target.edt_mother_name = null;
    target.edt_mother_phone = null;
    target.edt_tv_address = null;

    super.unbind();
  }
}
