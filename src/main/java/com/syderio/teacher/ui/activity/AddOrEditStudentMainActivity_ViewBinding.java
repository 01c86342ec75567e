/*
 * Binds each @BindView field of AddOrEditStudentMainActivity to its view in the inflated layout,
 * and clears those fields again on unbind. The constructor lets the base binding run first, then
 * looks up every view by id. unbind nulls the same fields and is allowed to run only once.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public class AddOrEditStudentMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between binding and unbind; it doubles as the guard against a second unbind.
   */
  private AddOrEditStudentMainActivity target;

  @UiThread
  public AddOrEditStudentMainActivity_ViewBinding(AddOrEditStudentMainActivity target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when a view is absent or of another class,
    // so the layout and the field types must match.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.imageFeederHead = Utils.findRequiredViewAsType(source, R.id.imageFeederHead, "field 'imageFeederHead'", RoundedImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.ll_birthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'll_birthday'", LinearLayout.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.ll_sex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'll_sex'", LinearLayout.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.ll_class = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'll_class'", LinearLayout.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    target.iv_05 = Utils.findRequiredViewAsType(source, R.id.iv_05, "field 'iv_05'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    AddOrEditStudentMainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.imageFeederHead = null;
    target.tv = null;
    target.edt_name = null;
    target.ll_birthday = null;
    target.tv_birthday = null;
    target.ll_sex = null;
    target.tv_sex = null;
    target.btnSubmit = null;
    target.ll_class = null;
    target.tv_class_name = null;
    target.iv_05 = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
