/*
 * Fills the fragment's fl_page and iv_page from the inflated view when constructed, and sets them
 * back to null on unbind; the required lookup fails at bind time if either id is missing or has
 * another type.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;

/**
 * Binds the page container and page image of AlbumMadePhotoDetailFragment and clears them on
 * unbind.
 */
public class AlbumMadePhotoDetailFragment_ViewBinding implements Unbinder {
  private AlbumMadePhotoDetailFragment target;

  @UiThread
  public AlbumMadePhotoDetailFragment_ViewBinding(AlbumMadePhotoDetailFragment target, View source) {
    this.target = target;

    target.fl_page = Utils.findRequiredViewAsType(source, R.id.fl_page, "field 'fl_page'", FrameLayout.class);
    target.iv_page = Utils.findRequiredViewAsType(source, R.id.iv_page, "field 'iv_page'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumMadePhotoDetailFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_page = null;
    target.iv_page = null;
  }
}
