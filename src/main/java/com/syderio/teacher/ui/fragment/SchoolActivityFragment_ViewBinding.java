/*
 * Binds the @BindView fields of SchoolActivityFragment to views under a root view and clears them
 * again. The constructor looks up and casts each ID, and unbind nulls the same fields so the
 * fragment keeps no views; a second unbind throws.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.teacher.R;

public class SchoolActivityFragment_ViewBinding implements Unbinder {
  private SchoolActivityFragment target;

  /**
   * Each findRequiredViewAsType throws IllegalStateException naming the field if the ID is missing
   * from source or the view has another type, so a layout that drops an ID fails here rather than
   * later.
   */
  @UiThread
  public SchoolActivityFragment_ViewBinding(SchoolActivityFragment target, View source) {
    this.target = target;

    target.tab_indicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tab_indicator'", ScrollIndicatorView.class);
    target.tab_viewPager = Utils.findRequiredViewAsType(source, R.id.tab_viewPager, "field 'tab_viewPager'", ViewPager.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.iv_album = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'iv_album'", ImageView.class);
    target.rl_seek = Utils.findRequiredViewAsType(source, R.id.rl_seek, "field 'rl_seek'", RelativeLayout.class);
    target.tv_target = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tv_target'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.iv_upload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'iv_upload'", ImageView.class);
    // view_line is a plain View field, so no cast type is passed.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.rl_photo = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'rl_photo'", RelativeLayout.class);
    target.reDownload = Utils.findRequiredViewAsType(source, R.id.reDownload, "field 'reDownload'", AppCompatImageView.class);
    // Only the thirteen @BindView fields are set; indicatorHelper, popupWindow and the other plain
    // fields are left to the fragment.
    target.close_upload = Utils.findRequiredViewAsType(source, R.id.close_upload, "field 'close_upload'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolActivityFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, late callbacks depend on the fragment's own null checks, such as the
    // one in refreshCurrentList.
    target.tab_indicator = null;
    target.tab_viewPager = null;
    target.iv_search = null;
    target.iv_album = null;
    target.rl_seek = null;
    target.tv_target = null;
    target.seekBar = null;
    target.tv_progress = null;
    target.iv_upload = null;
    target.view_line = null;
    target.rl_photo = null;
    target.reDownload = null;
    target.close_upload = null;
  }
}
