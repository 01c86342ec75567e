/*
 * Binds FragmentFoodDetailTwo's list (R.id.rc_content) and SwipeRefreshLayout (R.id.srl) into its
 * fields. unbind sets both to null after dropping its own reference, so a second unbind throws
 * IllegalStateException.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;

public class FragmentFoodDetailTwo_ViewBinding implements Unbinder {
  private FragmentFoodDetailTwo target;

  @UiThread
  public FragmentFoodDetailTwo_ViewBinding(FragmentFoodDetailTwo target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.rc_content, "field 'recycleView'", RecyclerView.class);
    // The refresh layout is required just like the list, so a missing or differently typed
    // R.id.srl view makes construction throw.
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.srl, "field 'swipe_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFoodDetailTwo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipe_refresh = null;
  }
}
