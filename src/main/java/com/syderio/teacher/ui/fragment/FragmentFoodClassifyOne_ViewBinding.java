/*
 * Binds FragmentFoodClassifyOne's list from R.id.recyclerView on construction and clears it on
 * unbind. The stored target is nulled, so a repeated unbind throws instead of clearing twice.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;

public class FragmentFoodClassifyOne_ViewBinding implements Unbinder {
  private FragmentFoodClassifyOne target;

  @UiThread
  public FragmentFoodClassifyOne_ViewBinding(FragmentFoodClassifyOne target, View source) {
    this.target = target;

    // Throws if the layout lacks R.id.recyclerView or that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFoodClassifyOne target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
