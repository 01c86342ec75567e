/*
 * Resolves four widgets of an AddEditStudentMainActivity from its layout into the activity's
 * fields and nulls them on unbind. Binding the base class first and releasing it last keeps
 * inherited views valid while this class's fields are set or cleared.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class AddEditStudentMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddEditStudentMainActivity target;

  @UiThread
  public AddEditStudentMainActivity_ViewBinding(AddEditStudentMainActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup is required; a missing id or a view of another type raises an exception that
    // names the field.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.btn_add_Parent = Utils.findRequiredViewAsType(source, R.id.btn_add_Parent, "field 'btn_add_Parent'", Button.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddEditStudentMainActivity target = this.target;
    // A spent binding throws rather than silently nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.btn_add_Parent = null;
    target.ll = null;
    target.ll_share = null;

    // Parent views are released after this class's own fields.
    super.unbind();
  }
}
