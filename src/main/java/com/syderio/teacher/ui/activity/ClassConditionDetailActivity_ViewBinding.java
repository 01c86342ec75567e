/*
 * Binds ClassConditionDetailActivity's six annotated views by id from the source view after the
 * base binding runs. These are the back area, refresh layout, tab strip, pager and the two count
 * labels. unbind sets all six fields to null before the base unbind, and throws if the binding was
 * already cleared.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ClassConditionDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ClassConditionDetailActivity target;

  @UiThread
  public ClassConditionDetailActivity_ViewBinding(ClassConditionDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // The back handler in the activity's initView is attached to the view with id linearLayout, so
    // that id must stay in the layout.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'll_back'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.num_abnormal = Utils.findRequiredViewAsType(source, R.id.num_abnormal, "field 'num_abnormal'", TextView.class);
    target.num_normal = Utils.findRequiredViewAsType(source, R.id.num_normal, "field 'num_normal'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassConditionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw at the check above.
    this.target = null;

    target.ll_back = null;
    target.swipeRefreshLayout = null;
    target.smartTabLayout = null;
    target.viewPager = null;
    target.num_abnormal = null;
    target.num_normal = null;

    super.unbind();
  }
}
