/*
 * Binds the login fragment's seven views by id from the inflated layout and clears them again. The
 * constructor runs on the UI thread after inflation. unbind may be called only once; afterwards
 * the fragment's view fields are null, and any handler that touches them would throw.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;

public class LoginFirstFragment_ViewBinding implements Unbinder {
  private LoginFirstFragment target;

  @UiThread
  public LoginFirstFragment_ViewBinding(LoginFirstFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the requested type, so the
    // layout must contain all seven views.
    target.editTextAccount = Utils.findRequiredViewAsType(source, R.id.editTextAccount, "field 'editTextAccount'", EditText.class);
    target.editTextSecret = Utils.findRequiredViewAsType(source, R.id.editTextSecret, "field 'editTextSecret'", EditText.class);
    target.textViewForget = Utils.findRequiredViewAsType(source, R.id.textViewForget, "field 'textViewForget'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    target.iv_secret = Utils.findRequiredViewAsType(source, R.id.iv_secret, "field 'iv_secret'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFirstFragment target = this.target;
    // target is nulled before the fields, so a second unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextAccount = null;
    target.editTextSecret = null;
    target.textViewForget = null;
    target.btnLogin = null;
    target.tv_agreement = null;
    target.cb_agreement = null;
    target.iv_secret = null;
  }
}
