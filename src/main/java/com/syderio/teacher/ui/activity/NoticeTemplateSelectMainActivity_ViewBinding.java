/*
 * Binds the template selection screen's two lists from the inflated layout and nulls them in
 * unbind before releasing the superclass binding.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class NoticeTemplateSelectMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NoticeTemplateSelectMainActivity target;

  @UiThread
  public NoticeTemplateSelectMainActivity_ViewBinding(NoticeTemplateSelectMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if recyclerView1 or recyclerView2 is missing from the layout or is not a
    // RecyclerView.
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NoticeTemplateSelectMainActivity target = this.target;
    // A repeated unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView1 = null;
    target.recyclerView2 = null;

    super.unbind();
  }
}
