/*
 * Binds the submit button and list of an AddLicenseMainActivity from its layout, and clears them
 * on unbind. The base binding is set up before these fields and torn down after them.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class AddLicenseMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddLicenseMainActivity target;

  @UiThread
  public AddLicenseMainActivity_ViewBinding(AddLicenseMainActivity target, View source) {
    super(target, source);
    this.target = target;

    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    // The id recycleView fills the field recyclerView; a missing or mistyped view throws during
    // construction.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddLicenseMainActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_submit = null;
    target.recyclerView = null;

    // Parent bindings are released last.
    super.unbind();
  }
}
