/*
 * Fills InformationTypeFragment's ten bound view fields from the given root view and clears them
 * in unbind. The fragment never assigns these fields itself, so its getters return null before
 * binding and after unbinding.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.lihang.ShadowLayout;

public class InformationTypeFragment_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind, and unbind checks it to detect a repeat call.
   */
  private InformationTypeFragment target;

  @UiThread
  public InformationTypeFragment_ViewBinding(InformationTypeFragment target, View source) {
    this.target = target;

    // Every lookup throws, naming the quoted field, if its id is missing from the inflated layout
    // or the view has another type, so all ten ids must exist in the layout.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.nsv_scroll = Utils.findRequiredViewAsType(source, R.id.nsv_scroll, "field 'nsv_scroll'", NestedScrollView.class);
    target.sl_top = Utils.findRequiredViewAsType(source, R.id.sl_top, "field 'sl_top'", ShadowLayout.class);
    target.tv_more1 = Utils.findRequiredViewAsType(source, R.id.tv_more1, "field 'tv_more1'", TextView.class);
    target.rv_top = Utils.findRequiredViewAsType(source, R.id.rv_top, "field 'rv_top'", RecyclerView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.tv_more2 = Utils.findRequiredViewAsType(source, R.id.tv_more2, "field 'tv_more2'", TextView.class);
    target.iv_more2 = Utils.findRequiredViewAsType(source, R.id.iv_more2, "field 'iv_more2'", ImageView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ll_load = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'll_load'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationTypeFragment target = this.target;
    // A repeat unbind throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.nsv_scroll = null;
    target.sl_top = null;
    target.tv_more1 = null;
    target.rv_top = null;
    target.rl_title = null;
    target.tv_more2 = null;
    target.iv_more2 = null;
    target.rv_list = null;
    target.ll_load = null;
  }
}
