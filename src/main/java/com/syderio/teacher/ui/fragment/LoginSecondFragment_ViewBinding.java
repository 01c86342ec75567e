/*
 * Binds the six views of the phone-code login fragment by id, including the custom
 * CountDownTextView, and nulls them in unbind. Binding happens on the UI thread once per inflated
 * view. unbind is allowed once, and after it the fragment's handlers cannot use these fields.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.widget.CountDownTextView;

public class LoginSecondFragment_ViewBinding implements Unbinder {
  private LoginSecondFragment target;

  @UiThread
  public LoginSecondFragment_ViewBinding(LoginSecondFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, so the layout must provide
    // all six views.
    target.editTextAccount = Utils.findRequiredViewAsType(source, R.id.editTextAccount, "field 'editTextAccount'", EditText.class);
    target.editTextCode = Utils.findRequiredViewAsType(source, R.id.editTextCode, "field 'editTextCode'", EditText.class);
    target.countDownTextView = Utils.findRequiredViewAsType(source, R.id.countDownTextView, "field 'countDownTextView'", CountDownTextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginSecondFragment target = this.target;
    // Clearing target first makes any repeated unbind fail here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextAccount = null;
    target.editTextCode = null;
    target.countDownTextView = null;
    target.btnLogin = null;
    target.tv_agreement = null;
    target.cb_agreement = null;
  }
}
