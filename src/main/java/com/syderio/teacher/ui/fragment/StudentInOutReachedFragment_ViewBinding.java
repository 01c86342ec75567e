/*
 * Connects the fragment's two view fields to the inflated layout and clears them on unbind, so the
 * fragment keeps no view references once unbinding has run.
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

public class StudentInOutReachedFragment_ViewBinding implements Unbinder {
  private StudentInOutReachedFragment target;

  @UiThread
  public StudentInOutReachedFragment_ViewBinding(StudentInOutReachedFragment target, View source) {
    this.target = target;

    // Butter Knife throws an exception with this field description if the id is missing from the
    // layout or the view has another type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentInOutReachedFragment target = this.target;
    // Nulling target on the first call makes any second unbind throw here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
  }
}
