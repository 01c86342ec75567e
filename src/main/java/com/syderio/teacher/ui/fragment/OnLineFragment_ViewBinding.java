/*
 * Copies the refresh layout, list and count row of OnLineFragment from the inflated layout into
 * its fields, and nulls all three on unbind.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;

public class OnLineFragment_ViewBinding implements Unbinder {
  private OnLineFragment target;

  @UiThread
  public OnLineFragment_ViewBinding(OnLineFragment target, View source) {
    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // ll_count must be bound because initView attaches its click listener; if R.id.ll_count is
    // missing, binding throws here instead.
    target.ll_count = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'll_count'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnLineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line, a second unbind throws IllegalStateException.
    this.target = null;

    target.srl_refresh = null;
    target.rv_list = null;
    target.ll_count = null;
  }
}
