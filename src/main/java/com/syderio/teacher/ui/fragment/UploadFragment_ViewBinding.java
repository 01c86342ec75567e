/*
 * Binds the recycler, the two buttons, the CheckBox and the empty-state layout of UploadFragment
 * by id from the inflated view, and nulls all five on unbind. The constructor must run after
 * inflation, and unbind may run only once.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;

public class UploadFragment_ViewBinding implements Unbinder {
  private UploadFragment target;

  @UiThread
  public UploadFragment_ViewBinding(UploadFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class; the quoted
    // text names the field in that error.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", Button.class);
    target.btn_re_upload = Utils.findRequiredViewAsType(source, R.id.btn_re_upload, "field 'btn_re_upload'", Button.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", CheckBox.class);
    target.ll_no_task = Utils.findRequiredViewAsType(source, R.id.ll_no_task, "field 'll_no_task'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadFragment target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.btn_delete = null;
    target.btn_re_upload = null;
    target.iv_check = null;
    target.ll_no_task = null;
  }
}
