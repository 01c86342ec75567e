/*
 * Binds the status screen's one label from the inflated view after the base binding, and nulls it
 * on unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class CampusDeviceStatusMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CampusDeviceStatusMainActivity target;

  @UiThread
  public CampusDeviceStatusMainActivity_ViewBinding(CampusDeviceStatusMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no TextView with this id.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
  }

  @Override
  public void unbind() {
    CampusDeviceStatusMainActivity target = this.target;
    // target is nulled first, so a second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_status = null;

    super.unbind();
  }
}
