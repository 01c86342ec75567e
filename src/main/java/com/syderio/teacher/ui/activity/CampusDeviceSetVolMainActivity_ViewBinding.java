/*
 * Fills the volume screen's two seek bars and four step buttons from the inflated view onto the
 * activity's fields, after the base class binds its own views. unbind clears them again. The
 * activity's handlers read and write these fields, so they must be bound before any click arrives.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.xuexiang.xui.widget.layout.XUIButton;
import com.xuexiang.xui.widget.picker.XSeekBar;

public class CampusDeviceSetVolMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CampusDeviceSetVolMainActivity target;

  @UiThread
  public CampusDeviceSetVolMainActivity_ViewBinding(CampusDeviceSetVolMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // xsb is the bar the volume buttons step, and xsb2 is the bar the speed buttons step.
    target.xsb = Utils.findRequiredViewAsType(source, R.id.xsb, "field 'xsb'", XSeekBar.class);
    target.xsb2 = Utils.findRequiredViewAsType(source, R.id.xsb2, "field 'xsb2'", XSeekBar.class);
    // Each lookup throws if the layout lacks the id or the view is not an XUIButton.
    target.btn_speed_decrease = Utils.findRequiredViewAsType(source, R.id.btn_speed_decrease, "field 'btn_speed_decrease'", XUIButton.class);
    target.btn_speed_increase = Utils.findRequiredViewAsType(source, R.id.btn_speed_increase, "field 'btn_speed_increase'", XUIButton.class);
    target.btn_vol_decrease = Utils.findRequiredViewAsType(source, R.id.btn_vol_decrease, "field 'btn_vol_decrease'", XUIButton.class);
    target.btn_vol_increase = Utils.findRequiredViewAsType(source, R.id.btn_vol_increase, "field 'btn_vol_increase'", XUIButton.class);
  }

  @Override
  public void unbind() {
    CampusDeviceSetVolMainActivity target = this.target;
    // target is nulled before the fields are cleared, so calling unbind twice throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xsb = null;
    target.xsb2 = null;
    target.btn_speed_decrease = null;
    target.btn_speed_increase = null;
    target.btn_vol_decrease = null;
    target.btn_vol_increase = null;

    // Base bindings are released only after this class's own fields.
    super.unbind();
  }
}
