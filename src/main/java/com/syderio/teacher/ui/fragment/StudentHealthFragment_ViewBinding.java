/*
 * Binds the refresh layout, list and ll_nodata LinearLayout of a StudentHealthFragment with
 * required id lookups on a root view. Unbind nulls the three fields once and throws
 * IllegalStateException if called again.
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

public class StudentHealthFragment_ViewBinding implements Unbinder {
  private StudentHealthFragment target;

  @UiThread
  public StudentHealthFragment_ViewBinding(StudentHealthFragment target, View source) {
    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // Each field takes its view from the same-named id; a missing id or a view not of the given
    // class throws, with the field named in the message.
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentHealthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rv_list = null;
    target.ll_nodata = null;
  }
}
