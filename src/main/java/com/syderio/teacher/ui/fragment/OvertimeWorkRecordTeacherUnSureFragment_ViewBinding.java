/*
 * Copies the refresh layout, list and empty-state layout of
 * OvertimeWorkRecordTeacherUnSureFragment from the inflated layout into its fields, and nulls them
 * on unbind.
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

public class OvertimeWorkRecordTeacherUnSureFragment_ViewBinding implements Unbinder {
  private OvertimeWorkRecordTeacherUnSureFragment target;

  @UiThread
  public OvertimeWorkRecordTeacherUnSureFragment_ViewBinding(
      OvertimeWorkRecordTeacherUnSureFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from the source view or the view has another
    // class, and names the field in the error.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swip_srl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_rrv_common, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OvertimeWorkRecordTeacherUnSureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so a repeated unbind then fails the null
    // check.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
    target.ll_no_data = null;
  }
}
