/*
 * Binds the tab layout and the view pager of OvertimeWorkRecordTeacherActivity, and clears them on
 * unbind. Base bindings run first. A second unbind throws IllegalStateException.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class OvertimeWorkRecordTeacherActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OvertimeWorkRecordTeacherActivity target;

  @UiThread
  public OvertimeWorkRecordTeacherActivity_ViewBinding(OvertimeWorkRecordTeacherActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // The field is smartTabLayout, while the view id is smarttablayout.
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smarttablayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OvertimeWorkRecordTeacherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
