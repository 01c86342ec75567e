/*
 * Copies seven widgets from an inflated AddAlbumMadeTaskMainActivity layout into that activity's
 * fields, and clears them again on unbind. The constructor lets the base binding run first and
 * then looks up each id under source. unbind nulls the same fields and then hands off to the base
 * class. One binding instance serves one activity, and it can be unbound only once.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class AddAlbumMadeTaskMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddAlbumMadeTaskMainActivity target;

  @UiThread
  public AddAlbumMadeTaskMainActivity_ViewBinding(AddAlbumMadeTaskMainActivity target,
      View source) {
    super(target, source);
    this.target = target;

    target.tv_mode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tv_mode'", TextView.class);
    target.tv_date_1 = Utils.findRequiredViewAsType(source, R.id.tv_date_1, "field 'tv_date_1'", TextView.class);
    target.tv_date_2 = Utils.findRequiredViewAsType(source, R.id.tv_date_2, "field 'tv_date_2'", TextView.class);
    // The layout id differs from the field name. The quoted text only names the field in the error
    // raised when the view is missing or has another type.
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.classNameView, "field 'tv_class'", TextView.class);
    target.btn_reset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btn_reset'", Button.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddAlbumMadeTaskMainActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_mode = null;
    target.tv_date_1 = null;
    target.tv_date_2 = null;
    target.tv_class = null;
    target.btn_reset = null;
    target.btn_sure = null;
    target.ll = null;

    // The base class releases its views last, the reverse of the constructor, which binds the base
    // first.
    super.unbind();
  }
}
