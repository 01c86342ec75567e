/*
 * Fills seventeen MineFragment fields from its root view: twelve row layouts, the ll_mine
 * container, the RoundedImageView avatar, and the name, phone and cache-size labels. unbind sets
 * all seventeen back to null. Each lookup throws when an id is missing or its view has another
 * type, so a layout change must keep every one of these ids with the declared type.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MineFragment_ViewBinding implements Unbinder {

  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Fields are assigned in order, so when a lookup throws, the earlier fields are already set
    // and the later ones are still null.
    target.item_01 = Utils.findRequiredViewAsType(source, R.id.item_01, "field 'item_01'", RelativeLayout.class);
    target.item_02 = Utils.findRequiredViewAsType(source, R.id.item_02, "field 'item_02'", RelativeLayout.class);
    target.item_03 = Utils.findRequiredViewAsType(source, R.id.item_03, "field 'item_03'", RelativeLayout.class);
    target.item_04 = Utils.findRequiredViewAsType(source, R.id.item_04, "field 'item_04'", RelativeLayout.class);
    target.item_06 = Utils.findRequiredViewAsType(source, R.id.item_06, "field 'item_06'", RelativeLayout.class);
    target.item_07 = Utils.findRequiredViewAsType(source, R.id.item_07, "field 'item_07'", RelativeLayout.class);
    target.item_09 = Utils.findRequiredViewAsType(source, R.id.item_09, "field 'item_09'", RelativeLayout.class);
    target.item_10 = Utils.findRequiredViewAsType(source, R.id.item_10, "field 'item_10'", RelativeLayout.class);
    target.item_11 = Utils.findRequiredViewAsType(source, R.id.item_11, "field 'item_11'", RelativeLayout.class);
    target.item_12 = Utils.findRequiredViewAsType(source, R.id.item_12, "field 'item_12'", RelativeLayout.class);
    target.item_13 = Utils.findRequiredViewAsType(source, R.id.item_13, "field 'item_13'", RelativeLayout.class);
    target.item_14 = Utils.findRequiredViewAsType(source, R.id.item_14, "field 'item_14'", RelativeLayout.class);
    target.ll_mine = Utils.findRequiredViewAsType(source, R.id.ll_mine, "field 'll_mine'", LinearLayout.class);
    // The field name mIvHead differs from the layout id iv_head; the quoted field name only
    // appears in the error text.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // target is nulled before any views are cleared, so a repeated call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these run, MineFragment's click handlers and getters see null views. No code, including
    // the presenter working through getImageView or getTitleView, may use them after unbind.
    target.item_01 = null;
    target.item_02 = null;
    target.item_03 = null;
    target.item_04 = null;
    target.item_06 = null;
    target.item_07 = null;
    target.item_09 = null;
    target.item_10 = null;
    target.item_11 = null;
    target.item_12 = null;
    target.item_13 = null;
    target.item_14 = null;
    target.ll_mine = null;
    target.mIvHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tv_cache_size = null;
  }
}
