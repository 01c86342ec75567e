/*
 * Copies the refresh layout, list, empty-state image and text of PaymentManageStudentFragment from
 * the inflated layout into its fields, and nulls all four on unbind.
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

public class PaymentManageStudentFragment_ViewBinding implements Unbinder {
  private PaymentManageStudentFragment target;

  @UiThread
  public PaymentManageStudentFragment_ViewBinding(PaymentManageStudentFragment target,
      View source) {
    this.target = target;

    // The field names refresh and list differ from their ids srl_refresh and rv_list; the quoted
    // names in these calls are what appear in a lookup error.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'list'", RecyclerView.class);
    target.iv_no_msg = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'iv_no_msg'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentManageStudentFragment target = this.target;
    // Only one unbind is allowed; the second throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.list = null;
    target.iv_no_msg = null;
    target.tv_no = null;
  }
}
