/*
 * Binds the recycler, refresh layout, empty-state image and text of SurveyTaskMainFragment by id
 * from the inflated view and nulls all four on unbind. Each lookup throws if its id is absent or
 * the view has another class, and the quoted field name appears in that error.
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

public class SurveyTaskMainFragment_ViewBinding implements Unbinder {
  private SurveyTaskMainFragment target;

  @UiThread
  public SurveyTaskMainFragment_ViewBinding(SurveyTaskMainFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    target.iv_no_msg = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'iv_no_msg'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyTaskMainFragment target = this.target;
    // unbind clears target first, so a second call fails here with IllegalStateException and does
    // not null the fields of a fragment that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipe_refresh = null;
    target.iv_no_msg = null;
    target.tv_no = null;
  }
}
