/*
 * Copies the four views used by the message list activity into its fields, and releases them on
 * unbind. The list, the swipe layout and the empty-state image and text are required. A missing or
 * wrongly typed view throws during construction.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class MedicineFeedMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MedicineFeedMessageActivity target;

  @UiThread
  public MedicineFeedMessageActivity_ViewBinding(MedicineFeedMessageActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The field names differ from the ids: iv_empty_img goes to imageView and tv_empty_text goes
    // to textView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_empty_img, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    MedicineFeedMessageActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields on an activity that is
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.imageView = null;
    target.textView = null;

    super.unbind();
  }
}
