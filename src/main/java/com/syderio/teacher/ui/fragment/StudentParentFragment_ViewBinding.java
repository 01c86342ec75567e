/*
 * Fills the five view fields of StudentParentFragment from the inflated layout: the empty-state
 * image and title, the add button, the refresh layout and the list. unbind clears all five again,
 * so the fragment stops referencing those views once bindings are released.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;

public class StudentParentFragment_ViewBinding implements Unbinder {
  private StudentParentFragment target;

  @UiThread
  public StudentParentFragment_ViewBinding(StudentParentFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view is not of the
    // requested class, so a layout lacking one of these views fails at binding time.
    target.iv_no_msg = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'iv_no_msg'", AppCompatImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentParentFragment target = this.target;
    // target is nulled before the fields, so only the first unbind succeeds and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the fragment's view fields are null, so code that still touches them after
    // unbinding gets a NullPointerException.
    target.iv_no_msg = null;
    target.tv_no = null;
    target.iv_add = null;
    target.srl_refresh = null;
    target.rv_list = null;
  }
}
