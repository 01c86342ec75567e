/*
 * Butter Knife binding that looks up the four required views of AlbumBabyPictureSelectorFragment
 * in the inflated layout, stores them in its fields, and releases them in unbind.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AlbumBabyPictureSelectorFragment_ViewBinding implements Unbinder {
  private AlbumBabyPictureSelectorFragment target;

  @UiThread
  public AlbumBabyPictureSelectorFragment_ViewBinding(AlbumBabyPictureSelectorFragment target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, with the field name in the
    // error text.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", RefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumBabyPictureSelectorFragment target = this.target;
    // The target is cleared on the first unbind, so calling it again throws instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields stops the fragment from keeping the old view tree alive after its
    // view is destroyed.
    target.swipeRefreshLayout = null;
    target.recycleView = null;
    target.imageView = null;
    target.textView = null;
  }
}
