/*
 * Links the name label, code input, submit button and row rl of an AddICCodeMainActivity to their
 * fields, and releases them on unbind. The base binding wraps these four lookups: it binds before
 * them and unbinds after them.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;

public class AddICCodeMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddICCodeMainActivity target;

  @UiThread
  public AddICCodeMainActivity_ViewBinding(AddICCodeMainActivity target, View source) {
    super(target, source);
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // The field is typed EditText, so the view behind edt_code must be an EditText or a subclass
    // of it.
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    // rl must resolve to a LinearLayout in this layout, or binding throws.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddICCodeMainActivity target = this.target;
    // The target is captured and then cleared first, so a repeated unbind fails right away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.edt_code = null;
    target.btn_submit = null;
    target.rl = null;

    // Base-class views are released after this class's four fields are set to null.
    super.unbind();
  }
}
