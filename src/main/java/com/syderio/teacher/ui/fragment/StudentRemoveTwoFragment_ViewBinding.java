/*
 * Binds the four annotated views of StudentRemoveTwoFragment by id from the inflated layout and
 * clears them again on unbind. The constructor must run after inflation, and unbind may run only
 * once.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class StudentRemoveTwoFragment_ViewBinding implements Unbinder {
  private StudentRemoveTwoFragment target;

  @UiThread
  public StudentRemoveTwoFragment_ViewBinding(StudentRemoveTwoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class; the quoted
    // text names the field in that error.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", CheckBox.class);
    target.btn_abort = Utils.findRequiredViewAsType(source, R.id.btn_abort, "field 'btn_abort'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentRemoveTwoFragment target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
    target.iv_check = null;
    target.btn_abort = null;
  }
}
