/*
 * Binds the six view fields of LoginActivityTeacher from the inflated layout and clears them
 * again. The constructor lets the base binding run first and then looks up each view by id. unbind
 * nulls this class's fields before handing over to the base, and works only once per binding.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class LoginActivityTeacher_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivityTeacher target;

  @UiThread
  public LoginActivityTeacher_ViewBinding(LoginActivityTeacher target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at bind time, with an error quoting the field name, if the id is missing
    // from the layout or the view is not of the requested class.
    target.ll_wx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'll_wx'", LinearLayout.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.ll_private = Utils.findRequiredViewAsType(source, R.id.ll_private, "field 'll_private'", LinearLayout.class);
    target.iv_read = Utils.findRequiredViewAsType(source, R.id.iv_read, "field 'iv_read'", ImageView.class);
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivityTeacher target = this.target;
    // target is cleared right after this check, so a second unbind always reaches the throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_wx = null;
    target.ll_phone = null;
    target.ll_private = null;
    target.iv_read = null;
    target.tv_register = null;
    target.iv_video = null;

    super.unbind();
  }
}
