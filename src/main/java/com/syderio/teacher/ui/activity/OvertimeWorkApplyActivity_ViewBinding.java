/*
 * Binds the views of OvertimeWorkApplyActivity's layout into its package-private fields and clears
 * them on unbind. Base bindings come first. Each lookup checks both id and class. A second unbind
 * throws IllegalStateException.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class OvertimeWorkApplyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private OvertimeWorkApplyActivity target;

  @UiThread
  public OvertimeWorkApplyActivity_ViewBinding(OvertimeWorkApplyActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view is not the expected class; the quoted text names the
    // field in that error.
    target.edt_count = Utils.findRequiredViewAsType(source, R.id.edt_count, "field 'edt_count'", EditText.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.linearLayoutStart = Utils.findRequiredViewAsType(source, R.id.linearLayoutStart, "field 'linearLayoutStart'", LinearLayout.class);
    target.textViewStart = Utils.findRequiredViewAsType(source, R.id.textViewStart, "field 'textViewStart'", TextView.class);
    target.linearLayoutEnd = Utils.findRequiredViewAsType(source, R.id.linearLayoutEnd, "field 'linearLayoutEnd'", LinearLayout.class);
    target.textViewEnd = Utils.findRequiredViewAsType(source, R.id.textViewEnd, "field 'textViewEnd'", TextView.class);
    target.ll_target_01 = Utils.findRequiredViewAsType(source, R.id.ll_target_01, "field 'll_target_01'", LinearLayout.class);
    target.tv_target_mame = Utils.findRequiredViewAsType(source, R.id.tv_target_mame, "field 'tv_target_mame'", TextView.class);
  }

  @Override
  public void unbind() {
    OvertimeWorkApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the guard above sees null from then on.
    this.target = null;

    target.edt_count = null;
    target.editText = null;
    target.btnSubmit = null;
    target.linearLayoutStart = null;
    target.textViewStart = null;
    target.linearLayoutEnd = null;
    target.textViewEnd = null;
    target.ll_target_01 = null;
    target.tv_target_mame = null;

    // The base class clears its own fields last.
    super.unbind();
  }
}
