/*
 * Binds the detail screen's seven view fields from the inflated layout and clears them again. The
 * constructor resolves each id in source and assigns the view to the activity field of the same
 * name. unbind nulls those fields in the same order and then hands over to
 * BaseActivity_ViewBinding, which releases the bindings it owns.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;

public class SchoolInspectionDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SchoolInspectionDetailActivity activity;

  @UiThread
  public SchoolInspectionDetailActivity_ViewBinding(SchoolInspectionDetailActivity activity,
      View source) {
    super(activity, source);

    this.activity = activity;

    // Each id must resolve to a view of the given type, or findRequiredViewAsType throws.
    activity.ibtn_back = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtn_back'", ImageButton.class);
    activity.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    activity.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    activity.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    activity.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    activity.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    activity.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SchoolInspectionDetailActivity activity = this.activity;
    // The activity reference is nulled before the fields, so unbind can succeed only once and a
    // second call throws.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.ibtn_back = null;
    activity.tv_share = null;
    activity.srl_refresh = null;
    activity.tv_title = null;
    activity.tv_time = null;
    activity.tv_content = null;
    activity.rv_list = null;

    // The base bindings are released only after this class's fields are cleared.
    super.unbind();
  }
}
