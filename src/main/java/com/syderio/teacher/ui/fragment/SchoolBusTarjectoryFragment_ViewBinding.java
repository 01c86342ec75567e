/*
 * Looks up ten views by resource id in a given root view and stores each in a field of a
 * SchoolBusTarjectoryFragment, then sets those same fields back to null when unbind is called. The
 * constructor must run before the fragment reads any of these fields. Unbind may run once per
 * binding, and a second call throws.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SchoolBusTarjectoryFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; it is null afterwards, which is how unbind
   * detects a repeated call.
   */
  private SchoolBusTarjectoryFragment target;

  @UiThread
  public SchoolBusTarjectoryFragment_ViewBinding(SchoolBusTarjectoryFragment target, View source) {
    this.target = target;

    // Each lookup uses Utils.findRequiredViewAsType, which throws with a message naming the field
    // if the id is absent from source or the view is not of the given class, so a layout missing
    // any of these ids cannot be bound.
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_get_on_num = Utils.findRequiredViewAsType(source, R.id.tv_get_on_num, "field 'tv_get_on_num'", TextView.class);
    target.tv_get_off_num = Utils.findRequiredViewAsType(source, R.id.tv_get_off_num, "field 'tv_get_off_num'", TextView.class);
    target.tv_driver = Utils.findRequiredViewAsType(source, R.id.tv_driver, "field 'tv_driver'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.ll_car_num = Utils.findRequiredViewAsType(source, R.id.ll_car_num, "field 'll_car_num'", LinearLayout.class);
    // The field ll_nodata is filled from the view whose id is nsv_nodata and is looked up as a
    // NestedScrollView.
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.nsv_nodata, "field 'll_nodata'", NestedScrollView.class);
    target.riv_nodata = Utils.findRequiredViewAsType(source, R.id.riv_nodata, "field 'riv_nodata'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolBusTarjectoryFragment target = this.target;
    // Copying into a local before clearing this.target lets the fields below still be reached,
    // while any later unbind finds null and throws instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_number = null;
    target.tv_get_on_num = null;
    target.tv_get_off_num = null;
    target.tv_driver = null;
    target.tv_phone = null;
    target.swipeRefreshLayout = null;
    target.recycleView = null;
    target.ll_car_num = null;
    target.ll_nodata = null;
    target.riv_nodata = null;
  }
}
