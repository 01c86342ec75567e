/*
 * Binds twelve views of the student detail layout onto fields of a StudentDetailMainActivity and
 * clears them again. The constructor lets the base binding handle the shared views first, then
 * looks up each view by id under the given root. unbind does the reverse: it nulls the subclass
 * fields before handing over to the base unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.teacher.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class StudentDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set only between construction and unbind; null afterwards marks this binding as spent.
   */
  private StudentDetailMainActivity activity;

  @UiThread
  public StudentDetailMainActivity_ViewBinding(StudentDetailMainActivity target, View source) {
    super(target, source);

    this.activity = target;

    // Several ids do not follow the field names: ll_back comes from R.id.linearLayout, image_edit
    // from R.id.iconImage and tab_viewPager from R.id.viewPager. Each lookup throws an exception
    // quoting the field description if source lacks the id or the view has another type, so
    // renaming a layout id means changing it here too.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'll_back'", LinearLayout.class);
    target.image_edit = Utils.findRequiredViewAsType(source, R.id.iconImage, "field 'image_edit'", AppCompatImageView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    // tv_code is read from R.id.countDownTextView, not from an id named after the field.
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.countDownTextView, "field 'tv_code'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", AppCompatImageView.class);
    target.tv_group = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tv_group'", TextView.class);
    target.tab_indicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tab_indicator'", ScrollIndicatorView.class);
    target.tab_viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'tab_viewPager'", ViewPager.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudentDetailMainActivity target = this.activity;
    // A second unbind throws here instead of repeating silently; the reference is dropped before
    // the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.ll_back = null;
    target.image_edit = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_birthday = null;
    target.tv_code = null;
    target.tv_address = null;
    target.iv_sex = null;
    target.tv_group = null;
    target.tab_indicator = null;
    target.tab_viewPager = null;
    target.ll_top = null;

    // The base class clears its own fields last, after this subclass's fields.
    super.unbind();
  }
}
