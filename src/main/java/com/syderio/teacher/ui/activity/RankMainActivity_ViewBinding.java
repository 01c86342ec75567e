/*
 * Binds RankMainActivity's view fields to the inflated layout and clears them again. The
 * constructor lets the base binding handle its own fields first, then looks up each required view
 * by id and assigns it to the activity. unbind clears those fields, nulls the kept target and then
 * hands over to the base unbind. Binding must happen before the activity touches any of these
 * fields, and unbind may run only once.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.DragFloatActionButton;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.google.android.material.appbar.AppBarLayout;
import com.syderio.teacher.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Extends the base activity binding so that the base fields and the rank-screen fields are bound
 * and cleared together.
 */
public class RankMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until the first unbind; null marks the bindings as cleared.
   */
  private RankMainActivity target;

  /**
   * Must run on the UI thread, as the annotation states; source is the view tree that is searched
   * for each id.
   */
  @UiThread
  public RankMainActivity_ViewBinding(RankMainActivity target, View source) {
    super(target, source);
    this.target = target;
    // Each lookup throws IllegalStateException when the id is missing or the view is not of the
    // given class, and the quoted field name goes into that message.
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tv_rank_rule = Utils.findRequiredViewAsType(source, R.id.tv_rank_rule, "field 'tv_rank_rule'", TextView.class);
    target.tv_history = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tv_history'", TextView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tab_indicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tab_indicator'", ScrollIndicatorView.class);
    target.tab_indicator2 = Utils.findRequiredViewAsType(source, R.id.tab_indicator2, "field 'tab_indicator2'", ScrollIndicatorView.class);
    target.tab_indicator3 = Utils.findRequiredViewAsType(source, R.id.tab_indicator3, "field 'tab_indicator3'", ScrollIndicatorView.class);
    target.tab_viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'tab_viewPager'", ViewPager.class);
    target.tab_viewPager2 = Utils.findRequiredViewAsType(source, R.id.tab_viewPager2, "field 'tab_viewPager2'", ViewPager.class);
    target.tab_viewPager3 = Utils.findRequiredViewAsType(source, R.id.tab_viewPager3, "field 'tab_viewPager3'", ViewPager.class);
    // fab is looked up by the id floatingActionButton, so the layout must hold a
    // DragFloatActionButton with that id.
    target.fab = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'fab'", DragFloatActionButton.class);
    target.roundedImageView01 = Utils.findRequiredViewAsType(source, R.id.roundedImageView01, "field 'roundedImageView01'", RoundedImageView.class);
    target.roundedImageView02 = Utils.findRequiredViewAsType(source, R.id.roundedImageView02, "field 'roundedImageView02'", RoundedImageView.class);
    target.roundedImageView03 = Utils.findRequiredViewAsType(source, R.id.roundedImageView03, "field 'roundedImageView03'", RoundedImageView.class);
    target.iv_top_01 = Utils.findRequiredViewAsType(source, R.id.iv_top_01, "field 'iv_top_01'", ImageView.class);
    target.iv_top_02 = Utils.findRequiredViewAsType(source, R.id.iv_top_02, "field 'iv_top_02'", ImageView.class);
    target.iv_top_03 = Utils.findRequiredViewAsType(source, R.id.iv_top_03, "field 'iv_top_03'", ImageView.class);
    target.tv_01_name = Utils.findRequiredViewAsType(source, R.id.tv_01_name, "field 'tv_01_name'", TextView.class);
    target.tv_02_name = Utils.findRequiredViewAsType(source, R.id.tv_02_name, "field 'tv_02_name'", TextView.class);
    target.tv_03_name = Utils.findRequiredViewAsType(source, R.id.tv_03_name, "field 'tv_03_name'", TextView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.iv_rank_top = Utils.findRequiredViewAsType(source, R.id.iv_rank_top, "field 'iv_rank_top'", ImageView.class);
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.roundedImageView, "field 'roundedImageView'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.rl_null = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rl_null'", RelativeLayout.class);
    target.rl_mine = Utils.findRequiredViewAsType(source, R.id.rl_mine, "field 'rl_mine'", RelativeLayout.class);
  }
  
  @Override
  public void unbind() {
    // The target is copied to a local first so the field can be nulled before the views are
    // cleared.
    RankMainActivity rankMainActivity = this.target;
    if (rankMainActivity != null) {
      // Nulling target first makes any later unbind call end in the exception below.
      this.target = null;
      rankMainActivity.rl_head = null;
      rankMainActivity.appbar = null;
      rankMainActivity.tv_rank_rule = null;
      rankMainActivity.tv_history = null;
      rankMainActivity.tv_back = null;
      rankMainActivity.iv_back = null;
      rankMainActivity.tab_indicator = null;
      rankMainActivity.tab_indicator2 = null;
      rankMainActivity.tab_indicator3 = null;
      rankMainActivity.tab_viewPager = null;
      rankMainActivity.tab_viewPager2 = null;
      rankMainActivity.tab_viewPager3 = null;
      rankMainActivity.fab = null;
      rankMainActivity.roundedImageView01 = null;
      rankMainActivity.roundedImageView02 = null;
      rankMainActivity.roundedImageView03 = null;
      rankMainActivity.iv_top_01 = null;
      rankMainActivity.iv_top_02 = null;
      rankMainActivity.iv_top_03 = null;
      rankMainActivity.tv_01_name = null;
      rankMainActivity.tv_02_name = null;
      rankMainActivity.tv_03_name = null;
      rankMainActivity.tv_rank = null;
      rankMainActivity.iv_rank_top = null;
      rankMainActivity.roundedImageView = null;
      rankMainActivity.tv_name = null;
      rankMainActivity.tv_count = null;
      rankMainActivity.rl_null = null;
      rankMainActivity.rl_mine = null;
      // The base class clears its own fields after this class has cleared its fields.
      super.unbind();
      return;
    } 
    // Reached when unbind is called after the bindings were already cleared.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
