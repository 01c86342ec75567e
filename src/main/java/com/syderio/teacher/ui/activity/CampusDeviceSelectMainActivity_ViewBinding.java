/*
 * Fills the select screen's select-all checkbox and device list fields from the inflated view
 * after the base binding runs, and nulls them again on unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class CampusDeviceSelectMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CampusDeviceSelectMainActivity target;

  @UiThread
  public CampusDeviceSelectMainActivity_ViewBinding(CampusDeviceSelectMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // ButterKnife throws here if the layout has no view with this id or the view is of another
    // type, so the layout must keep both ids.
    target.checkBoxAll = Utils.findRequiredViewAsType(source, R.id.checkBoxAll, "field 'checkBoxAll'", CheckBox.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CampusDeviceSelectMainActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBoxAll = null;
    target.recycleView = null;

    super.unbind();
  }
}
