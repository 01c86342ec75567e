/*
 * Looks up InformationMainFragment's views by id in the given root view and stores each one in the
 * fragment's fields. On unbind it sets them back to null, so the fragment stops holding them once
 * its views are gone.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.widget.lanner.Lanner;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.teacher.R;

/**
 * Binds the seven views of InformationMainFragment and clears them on unbind.
 */
public class InformationMainFragment_ViewBinding implements Unbinder {
  /**
   * This is held only between construction and unbind; a null value afterwards marks the binding
   * as cleared.
   */
  private InformationMainFragment target;

  @UiThread
  public InformationMainFragment_ViewBinding(InformationMainFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from the layout
    // or the view has another type, so a layout mismatch surfaces at bind time.
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.lan_banner = Utils.findRequiredViewAsType(source, R.id.lan_banner, "field 'lan_banner'", Lanner.class);
    target.rv_category = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rv_category'", RecyclerView.class);
    target.siv_tab = Utils.findRequiredViewAsType(source, R.id.siv_tab, "field 'siv_tab'", ScrollIndicatorView.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.srl_refreshs = Utils.findRequiredViewAsType(source, R.id.srl_refreshs, "field 'srl_refreshs'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationMainFragment target = this.target;
    // Throwing on a second call limits unbind to one use per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_top = null;
    target.rl_search = null;
    target.lan_banner = null;
    target.rv_category = null;
    target.siv_tab = null;
    target.vp_content = null;
    target.srl_refreshs = null;
  }
}
