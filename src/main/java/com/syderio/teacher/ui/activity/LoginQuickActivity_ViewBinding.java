/*
 * Binds LoginQuickActivity's seven view fields from the layout after the base binding has run, and
 * nulls them on unbind, which throws if it is called a second time.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.CountDownTextView;

public class LoginQuickActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginQuickActivity target;

  @UiThread
  public LoginQuickActivity_ViewBinding(LoginQuickActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.mEtPhone, "field 'mEtPhone'", EditText.class);
    // mEtPwd comes from R.id.id_026f and mBtnLogin from R.id.btnSubmit; the quoted text names the
    // field, not the id, in the error raised when the view is missing.
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.id_026f, "field 'mEtPwd'", EditText.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'mBtnLogin'", Button.class);
    target.countDownTextView = Utils.findRequiredViewAsType(source, R.id.countDownTextView, "field 'countDownTextView'", CountDownTextView.class);
    // The two line views are declared as plain View, so they use findRequiredView, which checks
    // that the view is present and does no class cast.
    target.mVLinePwd = Utils.findRequiredView(source, R.id.mVLinePwd, "field 'mVLinePwd'");
    target.mVLinePhone = Utils.findRequiredView(source, R.id.mVLinePhone, "field 'mVLinePhone'");
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginQuickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mBtnLogin = null;
    target.countDownTextView = null;
    target.mVLinePwd = null;
    target.mVLinePhone = null;
    target.linearLayout = null;

    super.unbind();
  }
}
