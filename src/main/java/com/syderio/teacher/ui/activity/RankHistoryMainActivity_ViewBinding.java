/*
 * Sets the four bound fields of RankHistoryMainActivity from the source view tree after the base
 * class binds its own. unbind clears them once, then the base bindings; a second call throws
 * IllegalStateException.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;

public class RankHistoryMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RankHistoryMainActivity target;

  @UiThread
  public RankHistoryMainActivity_ViewBinding(RankHistoryMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // The ViewPager field is filled from R.id.viewPager, even though the field is named
    // tab_viewPager.
    target.tab_indicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tab_indicator'", ScrollIndicatorView.class);
    target.tab_viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'tab_viewPager'", ViewPager.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
  }

  @Override
  public void unbind() {
    RankHistoryMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so any later unbind sees the bindings as already
    // cleared.
    this.target = null;

    target.tab_indicator = null;
    target.tab_viewPager = null;
    target.iv_back = null;
    target.tv_back = null;

    super.unbind();
  }
}
