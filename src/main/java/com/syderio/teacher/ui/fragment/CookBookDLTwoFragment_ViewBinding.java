/*
 * Binds the list and the no-data layout of CookBookDLTwoFragment. The constructor finds
 * R.id.rc_content and R.id.ll_nodata in the root view and writes them into the fragment's fields,
 * and unbind sets both back to null.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;

public class CookBookDLTwoFragment_ViewBinding implements Unbinder {
  private CookBookDLTwoFragment target;

  @UiThread
  public CookBookDLTwoFragment_ViewBinding(CookBookDLTwoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent from the
    // layout or the view has another type.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.rc_content, "field 'recycleView'", RecyclerView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CookBookDLTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.ll_nodata = null;
  }
}
