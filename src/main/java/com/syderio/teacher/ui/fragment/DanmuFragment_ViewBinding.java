/*
 * Binds DanmuFragment's list (R.id.rv_list) and send button (R.id.tv_send) from the root view into
 * its fields, and unbind clears both. The binder holds the fragment only until unbind, and a
 * second unbind throws IllegalStateException.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;

public class DanmuFragment_ViewBinding implements Unbinder {
  private DanmuFragment target;

  @UiThread
  public DanmuFragment_ViewBinding(DanmuFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or its view is of the wrong type.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DanmuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_send = null;
  }
}
