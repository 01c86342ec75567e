/*
 * Binds the eleven view fields of LoginForgetPWD01Activity from the layout once the base binding
 * has run. unbind nulls the same eleven fields before passing control to the base, and it can
 * succeed only once.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.CountDownTextView;

public class LoginForgetPWD01Activity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginForgetPWD01Activity target;

  @UiThread
  public LoginForgetPWD01Activity_ViewBinding(LoginForgetPWD01Activity target, View source) {
    super(target, source);

    this.target = target;

    // Lookup order differs from field declaration order, which has no effect because each field is
    // found independently by id; a missing id or a wrong class fails the whole bind, and the error
    // quotes the field name.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.mEtPhone, "field 'mEtPhone'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.mEtPwd, "field 'mEtPwd'", EditText.class);
    target.edt_secret1 = Utils.findRequiredViewAsType(source, R.id.edt_secret1, "field 'edt_secret1'", EditText.class);
    target.edt_secret2 = Utils.findRequiredViewAsType(source, R.id.edt_secret2, "field 'edt_secret2'", EditText.class);
    // The layout must declare the app's CountDownTextView at this id, or the cast check fails.
    target.countDownTextView = Utils.findRequiredViewAsType(source, R.id.countDownTextView, "field 'countDownTextView'", CountDownTextView.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.mBtnLogin, "field 'mBtnLogin'", Button.class);
    target.view_05 = Utils.findRequiredViewAsType(source, R.id.view_05, "field 'view_05'", ImageView.class);
    target.view_07 = Utils.findRequiredViewAsType(source, R.id.view_07, "field 'view_07'", ImageView.class);
    target.iv_secret = Utils.findRequiredViewAsType(source, R.id.iv_secret, "field 'iv_secret'", ImageView.class);
    target.iv_secret2 = Utils.findRequiredViewAsType(source, R.id.iv_secret2, "field 'iv_secret2'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginForgetPWD01Activity target = this.target;
    // target is cleared right after this check, so any later call reaches the throw and unbind
    // stays one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtPwd = null;
    target.edt_secret1 = null;
    target.edt_secret2 = null;
    target.countDownTextView = null;
    target.mBtnLogin = null;
    target.view_05 = null;
    target.view_07 = null;
    target.iv_secret = null;
    target.iv_secret2 = null;
    target.linearLayout = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
