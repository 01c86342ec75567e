/*
 * Butter Knife binding for MyWebViewActivity: the constructor finds the AdvancedWebView in the
 * inflated view and assigns it to the activity, throwing if it is missing or has the wrong type;
 * unbind nulls it again.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

import im.delight.android.webview.AdvancedWebView;

public class MyWebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyWebViewActivity target;

  @UiThread
  public MyWebViewActivity_ViewBinding(MyWebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", AdvancedWebView.class);
  }

  @Override
  public void unbind() {
    MyWebViewActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    super.unbind();
  }
}
