/*
 * Butter Knife binding for PhotosFragment: the constructor finds each required view by id in the
 * inflated layout and assigns it, cast to its declared type, to the matching field of the
 * fragment. unbind clears the stored target first and then nulls every field it assigned, so the
 * fragment holds no view references afterwards.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.EditText;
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

import com.syderio.teacher.R;
import com.syderio.teacher.widget.DragFloatActionButton;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;

public class PhotosFragment_ViewBinding implements Unbinder {
  private PhotosFragment target;

  @UiThread
  public PhotosFragment_ViewBinding(PhotosFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is absent
    // from the layout or the view has another type, so every id here must exist in the layout.
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", ScrollIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'floatingActionButton'", DragFloatActionButton.class);
    target.rl_seek = Utils.findRequiredViewAsType(source, R.id.rl_seek, "field 'rl_seek'", RelativeLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.iv_upload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'iv_upload'", ImageView.class);
    target.rl_photo = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'rl_photo'", RelativeLayout.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    // This field is looked up with findRequiredView and kept as a plain View, so no type check or
    // cast applies.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.iv_date = Utils.findRequiredViewAsType(source, R.id.iv_date, "field 'iv_date'", ImageView.class);
    target.reDownload = Utils.findRequiredViewAsType(source, R.id.reDownload, "field 'reDownload'", AppCompatImageView.class);
    target.close_upload = Utils.findRequiredViewAsType(source, R.id.close_upload, "field 'close_upload'", AppCompatImageView.class);
    target.tv_select_class = Utils.findRequiredViewAsType(source, R.id.tv_select_class, "field 'tv_select_class'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotosFragment target = this.target;
    // A second unbind finds target already null and throws, so the fragment must call unbind only
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here; adding a bound field needs a line in
    // both places.
    target.indicatorView = null;
    target.viewPager = null;
    target.floatingActionButton = null;
    target.rl_seek = null;
    target.seekBar = null;
    target.tv_progress = null;
    target.iv_upload = null;
    target.rl_photo = null;
    target.edt_search = null;
    target.tv_search = null;
    target.view_line = null;
    target.iv_date = null;
    target.reDownload = null;
    target.close_upload = null;
    target.tv_select_class = null;
    target.iv_close = null;
  }
}
