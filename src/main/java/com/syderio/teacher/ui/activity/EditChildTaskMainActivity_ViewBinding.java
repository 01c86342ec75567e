/*
 * Butter Knife binding for the child-task edit screen: the constructor runs the base binding and
 * then looks up three lists, the question icon, the picture and video icons, the day, time, class,
 * mark and approve rows, their labels, and the title and content fields, all by id. unbind clears
 * each of these fields before the base binding clears its own.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class EditChildTaskMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditChildTaskMainActivity target;

  @UiThread
  public EditChildTaskMainActivity_ViewBinding(EditChildTaskMainActivity target, View source) {
    // The base binding goes first, so the fields it fills are ready before this screen's views are
    // looked up.
    super(target, source);

    this.target = target;

    // recycleView, recycler and recyclerViewHor are three separate lists found by three different
    // ids, so each id must be present.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // The layout must use this id for this list.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.recyclerViewHor = Utils.findRequiredViewAsType(source, R.id.recyclerViewHor, "field 'recyclerViewHor'", RecyclerView.class);
    // These image views are looked up as AppCompatImageView, so the layout must use that class or
    // a subclass of it.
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
    // Text views are looked up as TextView, so an EditText in the layout also passes, because it
    // extends TextView.
    target.edt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edt_title'", TextView.class);
    // The field name and the id differ: edt_content is found by R.id.editText, so renaming that id
    // in the layout breaks this lookup.
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.editText, "field 'edt_content'", TextView.class);
    target.ll_approve = Utils.findRequiredViewAsType(source, R.id.ll_approve, "field 'll_approve'", LinearLayout.class);
    target.tv_approve = Utils.findRequiredViewAsType(source, R.id.tv_approve, "field 'tv_approve'", TextView.class);
  }

  @Override
  public void unbind() {
    EditChildTaskMainActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to views of a layout that is being
    // discarded.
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

    // The base binding clears its own fields last, which reverses the order used in the
    // constructor.
    super.unbind();
  }
}
