/*
 * Finds the five views of CampusDeviceDetailMainActivity's layout by id and puts them into its
 * fields on construction, then sets them back to null on unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.xuexiang.xui.widget.layout.XUIButton;

public class CampusDeviceDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {

  private CampusDeviceDetailMainActivity target;

  @UiThread
  public CampusDeviceDetailMainActivity_ViewBinding(CampusDeviceDetailMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if a required id is missing or has the wrong type; the quoted text names the field in
    // the error.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.btn_connect = Utils.findRequiredViewAsType(source, R.id.btn_connect, "field 'btn_connect'", XUIButton.class);
    target.btn_set = Utils.findRequiredViewAsType(source, R.id.btn_set, "field 'btn_set'", XUIButton.class);
  }

  @Override
  public void unbind() {
    CampusDeviceDetailMainActivity target = this.target;
    // Unbinding twice throws, because target is cleared the first time.
    if (target == null) throw new java.lang.IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_num = null;
    target.tv_status = null;
    target.btn_connect = null;
    target.btn_set = null;

    // The base binding's own views are released after these.
    super.unbind();
  }
}
