/*
 * Butter Knife binding for MyUploadMainActivity: the constructor finds the tab layout, view pager
 * and count label in the inflated view and assigns them to the activity, throwing if an id is
 * missing or has the wrong type; unbind sets the three fields back to null.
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

public class MyUploadMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyUploadMainActivity target;

  @UiThread
  public MyUploadMainActivity_ViewBinding(MyUploadMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    MyUploadMainActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw. The fields are nulled before
    // the base class unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;
    target.tv_count = null;

    super.unbind();
  }
}
