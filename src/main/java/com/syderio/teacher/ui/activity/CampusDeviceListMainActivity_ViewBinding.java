/*
 * Finds the refresh layout and the RecyclerView of CampusDeviceListMainActivity by id and puts
 * them into its fields on construction, then sets both back to null on unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CampusDeviceListMainActivity_ViewBinding extends BaseActivity_ViewBinding {

  private CampusDeviceListMainActivity target;

  @UiThread
  public CampusDeviceListMainActivity_ViewBinding(CampusDeviceListMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if either id is missing or has the wrong type; the quoted text names the field.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", RefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CampusDeviceListMainActivity target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new java.lang.IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recycleView = null;

    super.unbind();
  }
}
