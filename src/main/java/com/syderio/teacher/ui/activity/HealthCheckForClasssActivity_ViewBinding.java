/*
 * Binds the nine view fields of HealthCheckForClasssActivity by id from the source view: the three
 * category cards, the index strip, both refresh layouts, the list, the empty-state container and
 * its image. Each lookup is required and typed, so a missing or mismatched view fails at bind time
 * rather than later. unbind nulls the same fields, then the base class's, and throws if called a
 * second time.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.lihang.ShadowLayout;

public class HealthCheckForClasssActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HealthCheckForClasssActivity target;

  @UiThread
  public HealthCheckForClasssActivity_ViewBinding(HealthCheckForClasssActivity target,
      View source) {
    // The base bindings are set up first, before this class's fields.
    super(target, source);

    this.target = target;

    target.sl_check1 = Utils.findRequiredViewAsType(source, R.id.sl_check1, "field 'sl_check1'", ShadowLayout.class);
    target.sl_check2 = Utils.findRequiredViewAsType(source, R.id.sl_check2, "field 'sl_check2'", ShadowLayout.class);
    target.sl_check3 = Utils.findRequiredViewAsType(source, R.id.sl_check3, "field 'sl_check3'", ShadowLayout.class);
    target.rv_check_index = Utils.findRequiredViewAsType(source, R.id.rv_check_index, "field 'rv_check_index'", RecyclerView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.srl_unopen = Utils.findRequiredViewAsType(source, R.id.srl_unopen, "field 'srl_unopen'", SwipeRefreshLayout.class);
    target.iv_nodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'iv_nodata'", ImageView.class);
  }

  @Override
  public void unbind() {
    HealthCheckForClasssActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping target first makes a repeated unbind fail on the check above instead of clearing
    // the fields twice.
    this.target = null;

    target.sl_check1 = null;
    target.sl_check2 = null;
    target.sl_check3 = null;
    target.rv_check_index = null;
    target.srl_refresh = null;
    target.rv_list = null;
    target.ll_nodata = null;
    target.srl_unopen = null;
    target.iv_nodata = null;

    super.unbind();
  }
}
