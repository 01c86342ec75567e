/*
 * Binds the list, refresh layout, icon, title text and divider of the in/out record screen onto
 * StudentInOutRecordMainActivity, and clears them in unbind, with the base binding handling the
 * shared views. The activity's RefreshItemHolder getters hand these fields to its presenter, so
 * they must stay bound while the presenter uses them.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.RefreshRecyclerView;
import com.syderio.teacher.R;

public class StudentInOutRecordMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentInOutRecordMainActivity activity;

  @UiThread
  public StudentInOutRecordMainActivity_ViewBinding(StudentInOutRecordMainActivity target,
      View source) {
    super(target, source);

    this.activity = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", AppCompatImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    // view_line is fetched without a type check because its field is a plain View; the other
    // lookups also check the class.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  public void unbind() {
    StudentInOutRecordMainActivity target = this.activity;
    // A second unbind throws here. The reference is cleared first, and super.unbind runs after the
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.imageView = null;
    target.textView = null;
    target.view_line = null;

    super.unbind();
  }
}
