/*
 * ButterKnife binding for BaseFragmentActivity. The constructor stores the app bar, navigation,
 * title and subtitle views found in source into the target, and unbind sets them back to null. All
 * four views are required here, so binding throws if any is missing. mToolbarNavigation is bound
 * as an ImageView rather than as a LinearLayout.
 */
package com.syderio.teacher.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.syderio.teacher.R;

public class BaseFragmentActivity_ViewBinding implements Unbinder {
  private BaseFragmentActivity target;

  @UiThread
  public BaseFragmentActivity_ViewBinding(BaseFragmentActivity target, View source) {
    this.target = target;

    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.mAppBar, "field 'mAppBar'", RelativeLayout.class);
    target.mToolbarNavigation = Utils.findRequiredViewAsType(source, R.id.mToolbarNavigation, "field 'mToolbarNavigation'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.mToolbarTitle, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarSubTitle = Utils.findRequiredViewAsType(source, R.id.mToolbarSubTitle, "field 'mToolbarSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.mAppBar = null;
    target.mToolbarNavigation = null;
    target.mToolbarTitle = null;
    target.mToolbarSubTitle = null;
  }
}
