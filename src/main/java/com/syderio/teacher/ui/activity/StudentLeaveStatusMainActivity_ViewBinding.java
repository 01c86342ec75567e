/*
 * Binds the tab layout, pager and count label of StudentLeaveStatusMainActivity from the given
 * layout, failing when an id is missing or of the wrong type, and clears them in unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class StudentLeaveStatusMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentLeaveStatusMainActivity target;

  @UiThread
  public StudentLeaveStatusMainActivity_ViewBinding(StudentLeaveStatusMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentLeaveStatusMainActivity target = this.target;
    // Nulling target right after this check means only the first unbind succeeds; any repeat
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;
    target.tv_count = null;

    super.unbind();
  }
}
