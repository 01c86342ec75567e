/*
 * Binds the four views of HelpRecordMainFragment from its inflated root view and sets them back to
 * null in unbind, so the fragment holds no view references once unbinding is done.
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

public class HelpRecordMainFragment_ViewBinding implements Unbinder {
  /**
   * This stays non-null from construction until unbind and is null afterwards.
   */
  private HelpRecordMainFragment target;

  @UiThread
  public HelpRecordMainFragment_ViewBinding(HelpRecordMainFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view has another type, and the
    // quoted field name goes into that error message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", RefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpRecordMainFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recycleView = null;
    target.imageView = null;
    target.textView = null;
  }
}
