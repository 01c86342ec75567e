/*
 * Fills the Wi-Fi screen's confirm button, password field, network-name label, container and eye
 * icon from the inflated view onto the activity's fields, after the base class binds its own
 * views. unbind clears them again. The activity's click handlers and the presenter getters read
 * these fields, so binding must finish first.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class CampusDeviceSetWifiMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CampusDeviceSetWifiMainActivity target;

  @UiThread
  public CampusDeviceSetWifiMainActivity_ViewBinding(CampusDeviceSetWifiMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type.
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
    target.edt_secret = Utils.findRequiredViewAsType(source, R.id.edt_secret, "field 'edt_secret'", EditText.class);
    target.tv_wifi_name = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tv_wifi_name'", TextView.class);
    target.ll_wifi = Utils.findRequiredViewAsType(source, R.id.ll_wifi, "field 'll_wifi'", LinearLayout.class);
    target.iv_secret = Utils.findRequiredViewAsType(source, R.id.iv_secret, "field 'iv_secret'", ImageView.class);
  }

  @Override
  public void unbind() {
    CampusDeviceSetWifiMainActivity target = this.target;
    // Fails fast on a second unbind, because target is nulled before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_sure = null;
    target.edt_secret = null;
    target.tv_wifi_name = null;
    target.ll_wifi = null;
    target.iv_secret = null;

    // Releases the base bindings only after this class's own fields.
    super.unbind();
  }
}
