/*
 * Binds and clears the list view of CookBookDLOneFragment for ButterKnife. The constructor looks
 * up R.id.rc_content in the inflated root and stores it on the fragment, and unbind nulls it
 * again.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;

public class CookBookDLOneFragment_ViewBinding implements Unbinder {
  private CookBookDLOneFragment target;

  @UiThread
  public CookBookDLOneFragment_ViewBinding(CookBookDLOneFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.rc_content, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CookBookDLOneFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
