/*
 * Binds the swipe layout and the RefreshRecyclerView of a SchoolNoticeMessageFragment from a root
 * view, and unbind clears both fields. Each binding can be unbound once, and a repeat call throws
 * IllegalStateException.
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

public class SchoolNoticeMessageFragment_ViewBinding implements Unbinder {
  private SchoolNoticeMessageFragment target;

  @UiThread
  public SchoolNoticeMessageFragment_ViewBinding(SchoolNoticeMessageFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The refreshRecyclerView field comes from the view with id recycleView, which must be a
    // RefreshRecyclerView or the required lookup throws with the field named in the message.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolNoticeMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
  }
}
