/*
 * Binds MarkManagerMainActivity's button and list from the layout after the base binding has run.
 * unbind nulls both before the base unbind and throws if the binding was already cleared.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class MarkManagerMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MarkManagerMainActivity target;

  @UiThread
  public MarkManagerMainActivity_ViewBinding(MarkManagerMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another class fails here, and the error names the field.
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MarkManagerMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_sure = null;
    target.recyclerView = null;

    super.unbind();
  }
}
