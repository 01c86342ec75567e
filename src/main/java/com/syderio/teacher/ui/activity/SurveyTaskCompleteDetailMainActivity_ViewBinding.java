/*
 * Binds the three views that SurveyTaskCompleteDetailMainActivity declares with @BindView to their
 * ids in its layout, after the base binding has bound its own fields, and clears them again on
 * unbind.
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

public class SurveyTaskCompleteDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SurveyTaskCompleteDetailMainActivity target;

  @UiThread
  public SurveyTaskCompleteDetailMainActivity_ViewBinding(SurveyTaskCompleteDetailMainActivity target, View view) {
    super(target, view);
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type fails here instead of leaving
    // a null field.
    target.smartTabLayout = Utils.findRequiredViewAsType(view, R.id.smart_tabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(view, R.id.view_Pager, "field 'viewPager'", ViewPager.class);
    target.tv_remind = Utils.findRequiredViewAsType(view, R.id.tv_remind, "field 'tv_remind'", TextView.class);
  }

  @Override
  public void unbind() {
    SurveyTaskCompleteDetailMainActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;
    target.tv_remind = null;

    super.unbind();
  }
}
