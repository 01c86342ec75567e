/*
 * Copies the two list views of NoticeReceiveUnReadFragment from the inflated layout into its
 * fields, and nulls them on unbind, which may run only once.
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

public class NoticeReceiveUnReadFragment_ViewBinding implements Unbinder {
  private NoticeReceiveUnReadFragment target;

  @UiThread
  public NoticeReceiveUnReadFragment_ViewBinding(NoticeReceiveUnReadFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not of the stated class, and quotes
    // the field name in the error.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swip_srl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_rrv_common, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeReceiveUnReadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind hits the null check above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
  }
}
