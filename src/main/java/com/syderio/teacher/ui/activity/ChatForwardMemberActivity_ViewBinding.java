/*
 * Connects ChatForwardMemberActivity to the twenty-two views of its layout. The views form four
 * sections: work, class, student and teacher. Each section has a container, a count label, an
 * icon, a list and a select checkbox, and there are also btn_send and tv_select. The constructor
 * looks up every view in source by id and stores it in the activity's matching field. unbind later
 * clears those fields and is valid only once per binding.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class ChatForwardMemberActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind. Null marks this binding as already cleared.
   */
  private ChatForwardMemberActivity target;

  @UiThread
  public ChatForwardMemberActivity_ViewBinding(ChatForwardMemberActivity target, View source) {
    // The parent binding runs first, so its part of the activity is bound before these fields.
    super(target, source);

    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent from source or the view
    // has a different class. The layout must therefore contain every id listed here.
    target.ll_work = Utils.findRequiredViewAsType(source, R.id.ll_work, "field 'll_work'", LinearLayout.class);
    target.tv_work_count = Utils.findRequiredViewAsType(source, R.id.tv_work_count, "field 'tv_work_count'", TextView.class);
    target.iv_work = Utils.findRequiredViewAsType(source, R.id.iv_work, "field 'iv_work'", ImageView.class);
    target.rv_work = Utils.findRequiredViewAsType(source, R.id.rv_work, "field 'rv_work'", RecyclerView.class);
    target.ll_class = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'll_class'", LinearLayout.class);
    target.tv_class_count = Utils.findRequiredViewAsType(source, R.id.tv_class_count, "field 'tv_class_count'", TextView.class);
    target.iv_class = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'iv_class'", ImageView.class);
    target.rv_class = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'rv_class'", RecyclerView.class);
    target.ll_student = Utils.findRequiredViewAsType(source, R.id.ll_student, "field 'll_student'", LinearLayout.class);
    target.tv_student_count = Utils.findRequiredViewAsType(source, R.id.tv_student_count, "field 'tv_student_count'", TextView.class);
    target.iv_student = Utils.findRequiredViewAsType(source, R.id.iv_student, "field 'iv_student'", ImageView.class);
    target.rv_student = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rv_student'", RecyclerView.class);
    target.ll_teacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'll_teacher'", LinearLayout.class);
    target.tv_teacher_count = Utils.findRequiredViewAsType(source, R.id.tv_teacher_count, "field 'tv_teacher_count'", TextView.class);
    target.iv_teacher = Utils.findRequiredViewAsType(source, R.id.iv_teacher, "field 'iv_teacher'", ImageView.class);
    target.rv_teacher = Utils.findRequiredViewAsType(source, R.id.rv_teacher, "field 'rv_teacher'", RecyclerView.class);
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", Button.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    target.cb_select_student = Utils.findRequiredViewAsType(source, R.id.cb_select_student, "field 'cb_select_student'", CheckBox.class);
    target.cb_select_class = Utils.findRequiredViewAsType(source, R.id.cb_select_class, "field 'cb_select_class'", CheckBox.class);
    target.cb_select_work = Utils.findRequiredViewAsType(source, R.id.cb_select_work, "field 'cb_select_work'", CheckBox.class);
    target.cb_select_teacher = Utils.findRequiredViewAsType(source, R.id.cb_select_teacher, "field 'cb_select_teacher'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ChatForwardMemberActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the old view tree.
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
    target.ll_teacher = null;
    target.tv_teacher_count = null;
    target.iv_teacher = null;
    target.rv_teacher = null;
    target.btn_send = null;
    target.tv_select = null;
    target.cb_select_student = null;
    target.cb_select_class = null;
    target.cb_select_work = null;
    target.cb_select_teacher = null;

    // The parent is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
