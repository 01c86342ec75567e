/*
 * Connects ChatGroupAllFragment's thirteen views to the fragment's fields and nulls them all in
 * unbind. These are one refresh layout plus, for each of the work, class and student sections, a
 * row, a count, an icon and a list. Field names and ids differ in places; for example,
 * tv_work_count is bound to tv_num_work.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;

public class ChatGroupAllFragment_ViewBinding implements Unbinder {
  private ChatGroupAllFragment target;

  @UiThread
  public ChatGroupAllFragment_ViewBinding(ChatGroupAllFragment target, View source) {
    this.target = target;

    // Each call throws if the id is missing or the view has another type. The quoted string names
    // the field in that error.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.ll_work = Utils.findRequiredViewAsType(source, R.id.ll_work, "field 'll_work'", LinearLayout.class);
    // The count fields take ids named tv_num_*. Renaming such a field only touches this class and
    // the fragment, but renaming the id also touches the layout.
    target.tv_work_count = Utils.findRequiredViewAsType(source, R.id.tv_num_work, "field 'tv_work_count'", TextView.class);
    target.iv_work = Utils.findRequiredViewAsType(source, R.id.iv_work, "field 'iv_work'", ImageView.class);
    target.rv_work = Utils.findRequiredViewAsType(source, R.id.rv_work, "field 'rv_work'", RecyclerView.class);
    target.ll_class = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'll_class'", LinearLayout.class);
    target.tv_class_count = Utils.findRequiredViewAsType(source, R.id.tv_num_class, "field 'tv_class_count'", TextView.class);
    target.iv_class = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'iv_class'", ImageView.class);
    target.rv_class = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'rv_class'", RecyclerView.class);
    target.ll_student = Utils.findRequiredViewAsType(source, R.id.ll_student, "field 'll_student'", LinearLayout.class);
    target.tv_student_count = Utils.findRequiredViewAsType(source, R.id.tv_num_student, "field 'tv_student_count'", TextView.class);
    target.iv_student = Utils.findRequiredViewAsType(source, R.id.iv_student, "field 'iv_student'", ImageView.class);
    target.rv_student = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rv_student'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupAllFragment target = this.target;
    // Guards against a second unbind; the target is detached before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the fragment keeps no view references
    // after unbind.
    target.srl_refresh = null;
    target.ll_work = null;
    target.tv_work_count = null;
    target.iv_work = null;
    target.rv_work = null;
    target.ll_class = null;
    target.tv_class_count = null;
    target.iv_class = null;
    target.rv_class = null;
    target.ll_student = null;
    target.tv_student_count = null;
    target.iv_student = null;
    target.rv_student = null;
  }
}
