/*
 * ButterKnife binding for BaseActivity. The constructor looks up each toolbar view in source by id
 * and stores it in the target's fields, and unbind clears those fields again. mAppBar is looked up
 * as optional and left null when absent. Every other view is required, so a layout without one of
 * them makes binding throw.
 */
package com.syderio.teacher.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.syderio.teacher.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.mAppBar = Utils.findOptionalViewAsType(source, R.id.mAppBar, "field 'mAppBar'", RelativeLayout.class);
    target.mToolbarNavigation = Utils.findRequiredViewAsType(source, R.id.mToolbarNavigation, "field 'mToolbarNavigation'", LinearLayout.class);
    target.mIbToolbarMore = Utils.findRequiredViewAsType(source, R.id.mIbToolbarMore, "field 'mIbToolbarMore'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.mToolbarTitle, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarSubTitle = Utils.findRequiredViewAsType(source, R.id.mToolbarSubTitle, "field 'mToolbarSubTitle'", TextView.class);
    target.tvTitleCancel = Utils.findRequiredViewAsType(source, R.id.tvTitleCancel, "field 'tvTitleCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws instead of running again.
    this.target = null;

    target.mAppBar = null;
    target.mToolbarNavigation = null;
    target.mIbToolbarMore = null;
    target.mToolbarTitle = null;
    target.mToolbarSubTitle = null;
    target.tvTitleCancel = null;
  }
}
