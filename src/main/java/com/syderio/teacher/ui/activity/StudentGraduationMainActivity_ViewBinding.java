/*
 * Binds the tab strip and pager of the graduation screen onto StudentGraduationMainActivity and
 * clears them in unbind, with the base binding handling the shared views.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class StudentGraduationMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentGraduationMainActivity activity;

  @UiThread
  public StudentGraduationMainActivity_ViewBinding(StudentGraduationMainActivity target,
      View source) {
    super(target, source);

    this.activity = target;

    // Each lookup throws, quoting the field description, if source lacks the id or holds a view of
    // another type.
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StudentGraduationMainActivity target = this.activity;
    // Calling unbind twice throws here. The reference is dropped before the fields are nulled, and
    // super.unbind runs last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.smartTabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
