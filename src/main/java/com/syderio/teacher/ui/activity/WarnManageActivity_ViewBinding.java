/*
 * Finds the list, refresh layout, container and empty-state scroll view of WarnManageActivity by
 * id, after the superclass has bound its own views.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class WarnManageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WarnManageActivity target;

  @UiThread
  public WarnManageActivity_ViewBinding(WarnManageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required and throws for a missing id or a view of the wrong type, so a broken
    // layout fails at bind time.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.sv_nodevice = Utils.findRequiredViewAsType(source, R.id.sv_nodevice, "field 'sv_nodevice'", ScrollView.class);
  }

  @Override
  public void unbind() {
    WarnManageActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException. The fields are nulled
    // before the superclass releases its bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.listView = null;
    target.ll_nodata = null;
    target.sv_nodevice = null;

    super.unbind();
  }
}
