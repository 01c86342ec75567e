/*
 * Binds LeaveApplyMessageFragment's swipe-refresh layout and paged list from its root view and
 * sets both fields back to null in unbind.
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

public class LeaveApplyMessageFragment_ViewBinding implements Unbinder {
  /**
   * This is null once unbind has run.
   */
  private LeaveApplyMessageFragment target;

  @UiThread
  public LeaveApplyMessageFragment_ViewBinding(LeaveApplyMessageFragment target, View source) {
    this.target = target;

    // Both lookups throw, naming the quoted field, if the id is absent or the view has another
    // type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveApplyMessageFragment target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
  }
}
