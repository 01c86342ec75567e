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

/**
 * Binds the list, refresh layout, image view and text view of StudentPickRecordActivity from its
 * layout and clears them again in unbind. Each id must be present with a compatible type,
 * otherwise construction throws.
 */
public class StudentPickRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentPickRecordActivity target;

  @UiThread
  public StudentPickRecordActivity_ViewBinding(StudentPickRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
    // The field swipeRefreshLayout is bound from the id swipeLayout, so renaming either side means
    // changing this lookup.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentPickRecordActivity target = this.target;
    // Nulling target right after this check lets only the first unbind through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.imageView = null;
    target.textView = null;

    super.unbind();
  }
}
