/*
 * Butter Knife binding for RankHistoryMainFragment: the constructor finds the list, refresh
 * layout, empty-state image and text by id and assigns them to the fragment's fields, throwing if
 * any is missing or of another type. unbind nulls the same four fields after clearing the target.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;

public class RankHistoryMainFragment_ViewBinding implements Unbinder {
  private RankHistoryMainFragment target;

  @UiThread
  public RankHistoryMainFragment_ViewBinding(RankHistoryMainFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    target.iv_no_msg = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'iv_no_msg'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankHistoryMainFragment target = this.target;
    // unbind may run only once per binding; the second call throws IllegalStateException because
    // target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipe_refresh = null;
    target.iv_no_msg = null;
    target.tv_no = null;
  }
}
