/*
 * Links BabyAttendanceDetailFragment's seven bound views to its fields from the inflated layout
 * and releases them in unbind. Both the lookups and the clearing steps must stay in step with the
 * fragment's @BindView fields.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;

public class BabyAttendanceDetailFragment_ViewBinding implements Unbinder {
  private BabyAttendanceDetailFragment target;

  @UiThread
  public BabyAttendanceDetailFragment_ViewBinding(BabyAttendanceDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the layout or its view is not of the
    // given class. A layout that drops any of these ids therefore fails at bind time, not later on
    // use.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_status1 = Utils.findRequiredViewAsType(source, R.id.tv_status_1, "field 'tv_status1'", TextView.class);
    target.tv_status2 = Utils.findRequiredViewAsType(source, R.id.tv_status_2, "field 'tv_status2'", TextView.class);
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyAttendanceDetailFragment target = this.target;
    // Unbinding twice throws. target is read into a local and the field is cleared first, while
    // the local still allows the views to be nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.tv_date = null;
    target.tv_status1 = null;
    target.tv_status2 = null;
    target.rl_head = null;
    target.ll_no_data = null;
    target.tv_no = null;
  }
}
