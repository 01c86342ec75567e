/*
 * Fills the four view fields of UnReadReplyPointMainActivity from the root view, after the base
 * class has done its own binding. unbind nulls the same fields and then lets the base class clear
 * its part.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.Utils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

/**
 * Hand-written ButterKnife binding of UnReadReplyPointMainActivity (no annotation processor), like the other
 * *_ViewBinding classes. All lookups are required.
 */
public class UnReadReplyPointMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UnReadReplyPointMainActivity target;

  @UiThread
  public UnReadReplyPointMainActivity_ViewBinding(UnReadReplyPointMainActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    UnReadReplyPointMainActivity target = this.target;
    // Clearing twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.imageView = null;
    target.textView = null;

    // The base class is unbound last, after the fields this class set.
    super.unbind();
  }
}
