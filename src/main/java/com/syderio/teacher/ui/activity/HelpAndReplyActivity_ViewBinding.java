/*
 * Binds the tab layout and pager fields of HelpAndReplyActivity through required, typed lookups on
 * the source view. unbind nulls them and then the base bindings, and a second unbind throws
 * because target is cleared first.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class HelpAndReplyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HelpAndReplyActivity target;

  @UiThread
  public HelpAndReplyActivity_ViewBinding(HelpAndReplyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tablayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HelpAndReplyActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that a repeated call trips the null check.
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
