/*
 * Binds MedicineApplyMessageFragment's swipe container and list by id, throwing if either view is
 * missing or of another class, and nulls both in unbind. target is cleared first, so a second
 * unbind throws IllegalStateException.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class MedicineApplyMessageFragment_ViewBinding implements Unbinder {
  private MedicineApplyMessageFragment target;

  @UiThread
  public MedicineApplyMessageFragment_ViewBinding(MedicineApplyMessageFragment target,
      View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Bound as the app's RefreshRecyclerView, so the layout must declare that class for this id.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicineApplyMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
  }
}
