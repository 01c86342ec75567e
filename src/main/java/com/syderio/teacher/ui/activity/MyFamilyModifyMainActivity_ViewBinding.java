/*
 * Butter Knife binding for MyFamilyModifyMainActivity: the constructor finds the name field,
 * relation label, submit button and root layout in the inflated view and assigns them to the
 * activity, throwing if an id is missing or has the wrong type; unbind clears them again.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;

public class MyFamilyModifyMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyFamilyModifyMainActivity target;

  @UiThread
  public MyFamilyModifyMainActivity_ViewBinding(MyFamilyModifyMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.tv_relation_value = Utils.findRequiredViewAsType(source, R.id.relationView, "field 'tv_relation_value'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyFamilyModifyMainActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw. The activity's fields are
    // nulled before the base class releases its own bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_name = null;
    target.tv_relation_value = null;
    target.btn_submit = null;
    target.rl = null;

    super.unbind();
  }
}
