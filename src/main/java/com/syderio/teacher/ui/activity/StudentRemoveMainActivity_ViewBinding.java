/*
 * Finds the tab strip and pager of StudentRemoveMainActivity in the layout by ID when constructed.
 * On unbind it sets both fields to null before delegating to BaseActivity_ViewBinding.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class StudentRemoveMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentRemoveMainActivity target;

  @UiThread
  public StudentRemoveMainActivity_ViewBinding(StudentRemoveMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if either view is missing or of another type, naming the quoted field in the message.
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StudentRemoveMainActivity target = this.target;
    // Rejects a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
