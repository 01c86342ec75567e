/*
 * Looks up the two ImageView fields of CustomAddPhotoActivity in the inflated layout and clears
 * them again on unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;

public class CustomAddPhotoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CustomAddPhotoActivity target;

  @UiThread
  public CustomAddPhotoActivity_ViewBinding(CustomAddPhotoActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view there has
    // another type.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomAddPhotoActivity target = this.target;
    // target is cleared below, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.iv = null;

    super.unbind();
  }
}
