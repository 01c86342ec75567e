/*
 * Binds MedicineFeedRecordSureFragment's swipe container, list and no-data panel by id under the
 * root view, and nulls all three in unbind. Each lookup throws if its id is missing or the view
 * has another class. target is cleared before the fields, so a second unbind throws
 * IllegalStateException.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class MedicineFeedRecordSureFragment_ViewBinding implements Unbinder {
  private MedicineFeedRecordSureFragment target;

  @UiThread
  public MedicineFeedRecordSureFragment_ViewBinding(MedicineFeedRecordSureFragment target,
      View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    // ll_no_data must be a LinearLayout in the layout, since the fragment hands it out typed as
    // one.
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicineFeedRecordSureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
    target.ll_no_data = null;
  }
}
