/*
 * Finds the swipe layout, list and empty-data container in the given root view and assigns them to
 * LeaveRecordUnSureFragment's fields. unbind nulls them, and it can be called only once for each
 * binding.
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

public class LeaveRecordUnSureFragment_ViewBinding implements Unbinder {
  private LeaveRecordUnSureFragment target;

  @UiThread
  public LeaveRecordUnSureFragment_ViewBinding(LeaveRecordUnSureFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view class makes this throw, with the field name in the message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveRecordUnSureFragment target = this.target;
    // The first unbind sets target to null, so a second call stops here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the fragment's view fields are null until a new binding fills them.
    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
    target.ll_no_data = null;
  }
}
