/*
 * Looks up the five views that PlanForWeekActivity declares and assigns them to its fields, then
 * sets them to null on unbind so the destroyed activity no longer holds views. A missing view or
 * one of the wrong type raises an error at bind time.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class PlanForWeekActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlanForWeekActivity activity;

  @UiThread
  public PlanForWeekActivity_ViewBinding(PlanForWeekActivity activity, View source) {
    super(activity, source);
    this.activity = activity;

    activity.iv_upload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'iv_upload'", ImageView.class);
    activity.pv_image = Utils.findRequiredViewAsType(source, R.id.pv_image, "field 'pv_image'", ImageView.class);
    activity.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    activity.ibtn_del = Utils.findRequiredViewAsType(source, R.id.ibtn_del, "field 'ibtn_del'", ImageButton.class);
    activity.sv_layout = Utils.findRequiredViewAsType(source, R.id.sv_layout, "field 'sv_layout'", ScrollView.class);
  }

  @Override
  public void unbind() {
    PlanForWeekActivity target = activity;
    // A repeated unbind throws here, because the first call set activity to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.iv_upload = null;
    target.pv_image = null;
    target.tv_del = null;
    target.ibtn_del = null;
    target.sv_layout = null;

    // The base class fields are released last.
    super.unbind();
  }
}
