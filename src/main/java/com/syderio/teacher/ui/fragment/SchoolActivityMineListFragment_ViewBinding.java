/*
 * Binds SchoolActivityMineListFragment's four view fields from a root view and clears them on
 * unbind; a second unbind throws IllegalStateException.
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

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.syderio.teacher.R;

public class SchoolActivityMineListFragment_ViewBinding implements Unbinder {
  private SchoolActivityMineListFragment target;

  @UiThread
  public SchoolActivityMineListFragment_ViewBinding(SchoolActivityMineListFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has another type. This field is typed as
    // the RefreshLayout interface, so the view must implement it.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", RefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycleView'", RecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolActivityMineListFragment target = this.target;
    // target is cleared first, so a repeat call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling this field is why the fragment's finishRefresh checks swipeRefreshLayout for null.
    target.swipeRefreshLayout = null;
    target.recycleView = null;
    target.imageView = null;
    target.textView = null;
  }
}
