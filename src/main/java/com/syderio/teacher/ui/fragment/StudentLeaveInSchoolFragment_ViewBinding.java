/*
 * Fills the fragment's swipe layout and recycler view fields from the inflated layout and sets
 * both back to null on unbind, dropping the fragment's hold on those views.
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

public class StudentLeaveInSchoolFragment_ViewBinding implements Unbinder {
  private StudentLeaveInSchoolFragment target;

  @UiThread
  public StudentLeaveInSchoolFragment_ViewBinding(StudentLeaveInSchoolFragment target,
      View source) {
    this.target = target;

    // Fails fast with an exception naming swipeRefreshLayout if the layout has no such id or the
    // view is of another class.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentLeaveInSchoolFragment target = this.target;
    // Because target is cleared before the fields, calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
  }
}
