/*
 * Looks up the head image, placeholder image and submit button of CustomAddPhotoNewActivity in the
 * inflated layout and clears them on unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;

public class CustomAddPhotoNewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CustomAddPhotoNewActivity target;

  @UiThread
  public CustomAddPhotoNewActivity_ViewBinding(CustomAddPhotoNewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    // Like the two image views, btn_submit is required: a missing id or a wrong type fails the
    // binding.
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  public void unbind() {
    CustomAddPhotoNewActivity target = this.target;
    // The target reference is nulled just after this check, so calling unbind twice throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.iv = null;
    target.btn_submit = null;

    super.unbind();
  }
}
