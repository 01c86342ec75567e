/*
 * Copies the tab strip and the pager from the layout into the record activity's fields before its
 * initView uses them, and releases them on unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MedicineFeedRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MedicineFeedRecordActivity target;

  @UiThread
  public MedicineFeedRecordActivity_ViewBinding(MedicineFeedRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both views are required. The activity's initView calls them without a null check, so a
    // missing id fails here first.
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MedicineFeedRecordActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
