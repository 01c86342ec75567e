/*
 * Finds the six views of VisitorInfoActivity by id and stores them in its fields, after the
 * superclass has bound its own views. unbind clears them again, so any use of these fields after
 * unbinding sees null.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class VisitorInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VisitorInfoActivity target;

  @UiThread
  public VisitorInfoActivity_ViewBinding(VisitorInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws here instead of
    // leaving a null field.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.sv_nodevice = Utils.findRequiredViewAsType(source, R.id.sv_nodevice, "field 'sv_nodevice'", ScrollView.class);
  }

  @Override
  public void unbind() {
    VisitorInfoActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException. The fields are
    // nulled before the superclass releases its own bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.listView = null;
    target.edt_search = null;
    target.tv_search = null;
    target.ll_nodata = null;
    target.sv_nodevice = null;

    super.unbind();
  }
}
