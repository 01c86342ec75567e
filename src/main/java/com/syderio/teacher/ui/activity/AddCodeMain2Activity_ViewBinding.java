/*
 * Binds the submit button and the list of an AddCodeMain2Activity from its layout, and clears both
 * on unbind. The base binding runs before and is released after these two fields.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class AddCodeMain2Activity_ViewBinding extends BaseActivity_ViewBinding {
  private AddCodeMain2Activity target;

  @UiThread
  public AddCodeMain2Activity_ViewBinding(AddCodeMain2Activity target, View source) {
    super(target, source);
    this.target = target;

    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    // The id recycleView fills the field recyclerView; a missing or non-RecyclerView view throws
    // during binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddCodeMain2Activity target = this.target;
    // Throws if unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_submit = null;
    target.recyclerView = null;

    super.unbind();
  }
}
