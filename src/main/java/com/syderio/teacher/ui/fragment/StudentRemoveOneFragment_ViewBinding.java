/*
 * Binds the swipe layout, recycler view, select-all checkbox and submit button of
 * StudentRemoveOneFragment to the inflated view, and nulls all four fields when unbind is called.
 * The fragment's listeners in initListener rely on these fields being set before it runs.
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

public class StudentRemoveOneFragment_ViewBinding implements Unbinder {
  private StudentRemoveOneFragment target;

  @UiThread
  public StudentRemoveOneFragment_ViewBinding(StudentRemoveOneFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the layout lacks the id or holds a view of
    // another class.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", CheckBox.class);
    target.btn_graduation = Utils.findRequiredViewAsType(source, R.id.btn_graduation, "field 'btn_graduation'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentRemoveOneFragment target = this.target;
    // A repeated unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the views be collected even while the fragment object is still
    // referenced.
    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
    target.iv_check = null;
    target.btn_graduation = null;
  }
}
