/*
 * Binds LeaveRecordSureFragment's refresh layout, paged list and ll_no_data container from its
 * root view, and sets all three back to null in unbind.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class LeaveRecordSureFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the binding as used up.
   */
  private LeaveRecordSureFragment target;

  @UiThread
  public LeaveRecordSureFragment_ViewBinding(LeaveRecordSureFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field in its message if the id is missing from the layout
    // or the view has another type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveRecordSureFragment target = this.target;
    // Repeat calls throw instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
    target.ll_no_data = null;
  }
}
