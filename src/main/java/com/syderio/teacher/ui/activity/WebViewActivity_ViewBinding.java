/*
 * Fills eight view fields of WebViewActivity from the root view once the base binding has run, and
 * unbind sets them all back to null. The activity may only use these fields between construction
 * and unbind. A second unbind throws, because the target reference is cleared on the first one.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cunoraz.gifview.library.GifView;
import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.tencent.smtt.sdk.WebView;

/**
 * Binds the @BindView fields of WebViewActivity (the class butterknife-compiler would generate).
 * A missing id or a view of another type throws here.
 */
public class WebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    super(target, source);
    this.target = target;

    // The field is typed as the Tencent SDK WebView, so the view under R.id.web_view must be of
    // that class or the type check throws.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.video_fullView = Utils.findRequiredViewAsType(source, R.id.video_fullView, "field 'video_fullView'", FrameLayout.class);
    // The field name and the id differ; the lookup goes only by R.id.modeBigImg_loading.
    target.gif_loading = Utils.findRequiredViewAsType(source, R.id.modeBigImg_loading, "field 'gif_loading'", GifView.class);
    target.rl_toolBar_more = Utils.findRequiredViewAsType(source, R.id.rl_toolBar_more, "field 'rl_toolBar_more'", LinearLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.ll_sign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'll_sign'", LinearLayout.class);
    target.iv_sign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'iv_sign'", ImageView.class);
    // Every lookup here is required, so a layout without one of these ids cannot be bound at all.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // target is read into a local first so the nulling below still reaches the activity after
    // this.target is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.video_fullView = null;
    target.gif_loading = null;
    target.rl_toolBar_more = null;
    target.ll_bottom = null;
    target.ll_sign = null;
    target.iv_sign = null;
    target.btnSubmit = null;

    // The base binding is released after this class's own fields.
    super.unbind();
  }
}
