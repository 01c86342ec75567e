/*
 * Attaches twenty-one views from an AddChildTaskMainActivity layout to that activity's fields, and
 * detaches them on unbind. The constructor calls the base binding first, then resolves each id
 * under source with a required lookup. Any id that is absent or of the wrong widget type stops
 * construction with an exception that names the field. unbind clears the fields in the same order
 * and then lets the base class release what it bound.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;

public class AddChildTaskMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity while it is bound; unbind sets it to null to mark the binding as spent.
   */
  private AddChildTaskMainActivity target;

  @UiThread
  public AddChildTaskMainActivity_ViewBinding(AddChildTaskMainActivity target, View source) {
    // The base binding must run first, so inherited fields are set before this class touches the
    // target.
    super(target, source);
    this.target = target;

    // Three separate RecyclerViews are bound: recycleView, recycler and recyclerViewHor. Each one
    // needs its own id in the layout.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // This id must resolve to a RecyclerView in this activity's layout, or binding throws.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.recyclerViewHor = Utils.findRequiredViewAsType(source, R.id.recyclerViewHor, "field 'recyclerViewHor'", RecyclerView.class);
    target.icon_question = Utils.findRequiredViewAsType(source, R.id.icon_question, "field 'icon_question'", AppCompatImageView.class);
    target.ll_edit_question = Utils.findRequiredViewAsType(source, R.id.ll_edit_question, "field 'll_edit_question'", LinearLayout.class);
    target.ll_day_check = Utils.findRequiredViewAsType(source, R.id.ll_day_check, "field 'll_day_check'", LinearLayout.class);
    target.ll_start_time = Utils.findRequiredViewAsType(source, R.id.ll_start_time, "field 'll_start_time'", LinearLayout.class);
    target.ll_end_time = Utils.findRequiredViewAsType(source, R.id.ll_end_time, "field 'll_end_time'", LinearLayout.class);
    target.ll_class = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'll_class'", LinearLayout.class);
    target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", AppCompatImageView.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", AppCompatImageView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.ll_mark = Utils.findRequiredViewAsType(source, R.id.ll_mark, "field 'll_mark'", LinearLayout.class);
    target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
    // The field is typed as TextView, so an EditText or any other TextView subclass behind this id
    // is accepted.
    target.edt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edt_title'", TextView.class);
    // The layout id editText does not match the field name edt_content. The quoted string is used
    // only in the failure message.
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.editText, "field 'edt_content'", TextView.class);
    target.ll_approve = Utils.findRequiredViewAsType(source, R.id.ll_approve, "field 'll_approve'", LinearLayout.class);
    target.tv_approve = Utils.findRequiredViewAsType(source, R.id.tv_approve, "field 'tv_approve'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddChildTaskMainActivity target = this.target;
    // Guards against a double unbind, which would otherwise null the fields of an activity that is
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the activity's views be garbage-collected even if the activity
    // object itself is still referenced.
    target.recycleView = null;
    target.recycler = null;
    target.recyclerViewHor = null;
    target.icon_question = null;
    target.ll_edit_question = null;
    target.ll_day_check = null;
    target.ll_start_time = null;
    target.ll_end_time = null;
    target.ll_class = null;
    target.iv_picture = null;
    target.iv_video = null;
    target.tv_day = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.ll_mark = null;
    target.tv_mark = null;
    target.edt_title = null;
    target.edt_content = null;
    target.ll_approve = null;
    target.tv_approve = null;
    target.ll = null;

    // The parent unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
