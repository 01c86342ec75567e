/*
 * Binds the five views DownloadFragment uses, looked up by id in the root view: the task list, the
 * delete and re-download buttons, the select-all checkbox and the empty-state layout. unbind nulls
 * all five and drops the fragment reference, so it can run only once without throwing.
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

public class DownloadFragment_ViewBinding implements Unbinder {
  private DownloadFragment target;

  @UiThread
  public DownloadFragment_ViewBinding(DownloadFragment target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if its id is missing or its view is
    // not of the given class.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.rc_content, "field 'recycleView'", RecyclerView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", Button.class);
    target.btn_re_download = Utils.findRequiredViewAsType(source, R.id.btn_re_download, "field 'btn_re_download'", Button.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", CheckBox.class);
    target.ll_no_task = Utils.findRequiredViewAsType(source, R.id.ll_no_task, "field 'll_no_task'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.btn_delete = null;
    target.btn_re_download = null;
    target.iv_check = null;
    target.ll_no_task = null;
  }
}
