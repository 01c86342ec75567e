/*
 * Binds the tab strip, pager and count label of the in/out status screen onto
 * StudentInOutStatusMainActivity and clears them in unbind. The base binding runs first in the
 * constructor and last in unbind, so the subclass fields are set after the shared ones and cleared
 * before them.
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

public class StudentInOutStatusMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentInOutStatusMainActivity activity;

  @UiThread
  public StudentInOutStatusMainActivity_ViewBinding(StudentInOutStatusMainActivity target,
      View source) {
    super(target, source);

    this.activity = target;

    // Each lookup throws, naming the quoted field, if source lacks the id or holds a view of
    // another type.
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentInOutStatusMainActivity target = this.activity;
    // A second unbind throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.smartTabLayout = null;
    target.viewPager = null;
    target.tv_count = null;

    super.unbind();
  }
}
