/*
 * Finds the phone, code, countdown and bind views of WXBindActivity by id when constructed and
 * nulls them on unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.CountDownTextView;

public class WXBindActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WXBindActivity target;

  @UiThread
  public WXBindActivity_ViewBinding(WXBindActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_vcode = Utils.findRequiredViewAsType(source, R.id.edt_vcode, "field 'edt_vcode'", EditText.class);
    target.cdtv_code = Utils.findRequiredViewAsType(source, R.id.cdtv_code, "field 'cdtv_code'", CountDownTextView.class);
    target.btn_bind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btn_bind'", Button.class);
  }

  @Override
  public void unbind() {
    WXBindActivity target = this.target;
    // unbind works once only; a second call finds target null and throws IllegalStateException
    // before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_phone = null;
    target.edt_vcode = null;
    target.cdtv_code = null;
    target.btn_bind = null;

    super.unbind();
  }
}
