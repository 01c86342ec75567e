/*
 * Looks up the refreshable list, its title, the toggle row and the arrow icon of
 * DeviceManagerMainActivity in the inflated layout and nulls them again on unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class DeviceManagerMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceManagerMainActivity target;

  @UiThread
  public DeviceManagerMainActivity_ViewBinding(DeviceManagerMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required, so a missing id or a view of another type makes the binding fail
    // instead of leaving a null field.
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RefreshRecyclerView.class);
    target.tv_title_bluetooth = Utils.findRequiredViewAsType(source, R.id.tv_title_bluetooth, "field 'tv_title_bluetooth'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    DeviceManagerMainActivity target = this.target;
    // A second unbind throws here because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled on the activity itself, so any code that touches them after unbind
    // sees null.
    target.swipe_refresh = null;
    target.recyclerView = null;
    target.tv_title_bluetooth = null;
    target.ll = null;
    target.iv_arrow = null;

    super.unbind();
  }
}
