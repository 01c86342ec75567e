/*
 * Looks up the swipe layout, the list and the empty-data container for
 * LeaveRecordTeacherUnSureFragment and writes them into that fragment's fields. unbind sets them
 * back to null. The same instance cannot be unbound twice.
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

public class LeaveRecordTeacherUnSureFragment_ViewBinding implements Unbinder {
  private LeaveRecordTeacherUnSureFragment target;

  @UiThread
  public LeaveRecordTeacherUnSureFragment_ViewBinding(LeaveRecordTeacherUnSureFragment target,
      View source) {
    this.target = target;

    // If the id is missing or the view has a different class, this throws, and the message names
    // the field.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveRecordTeacherUnSureFragment target = this.target;
    // The target is nulled on the first unbind, so a repeat call throws IllegalStateException
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding no views once they are released.
    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
    target.ll_no_data = null;
  }
}
