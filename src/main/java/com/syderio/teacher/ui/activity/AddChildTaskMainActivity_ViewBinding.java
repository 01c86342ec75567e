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

/**
 * Binds the child-task screen's views. Every field set here must be cleared again in unbind.
 */
public class AddChildTaskMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddChildTaskMainActivity target;

  @UiThread
  public AddChildTaskMainActivity_ViewBinding(AddChildTaskMainActivity target, View source) {
    super(target, source);
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, 2131363694, "field 'recycleView'", RecyclerView.class);
    // This id comes from the imported R class instead of a literal number. It must still resolve
    // to a RecyclerView in this activity's layout, or binding throws.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.recyclerViewHor = Utils.findRequiredViewAsType(source, 2131363700, "field 'recyclerViewHor'", RecyclerView.class);
    target.icon_question = Utils.findRequiredViewAsType(source, 2131362781, "field 'icon_question'", AppCompatImageView.class);
    target.ll_edit_question = Utils.findRequiredViewAsType(source, 2131363189, "field 'll_edit_question'", LinearLayout.class);
    target.ll_day_check = Utils.findRequiredViewAsType(source, 2131363178, "field 'll_day_check'", LinearLayout.class);
    target.ll_start_time = Utils.findRequiredViewAsType(source, 2131363278, "field 'll_start_time'", LinearLayout.class);
    target.ll_end_time = Utils.findRequiredViewAsType(source, 2131363191, "field 'll_end_time'", LinearLayout.class);
    target.ll_class = Utils.findRequiredViewAsType(source, 2131363160, "field 'll_class'", LinearLayout.class);
    target.iv_picture = Utils.findRequiredViewAsType(source, 2131362983, "field 'iv_picture'", AppCompatImageView.class);
    target.iv_video = Utils.findRequiredViewAsType(source, 2131363037, "field 'iv_video'", AppCompatImageView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, 2131364444, "field 'tv_day'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, 2131364715, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, 2131364472, "field 'tv_end_time'", TextView.class);
    target.ll_mark = Utils.findRequiredViewAsType(source, 2131363232, "field 'll_mark'", LinearLayout.class);
    target.tv_mark = Utils.findRequiredViewAsType(source, 2131364546, "field 'tv_mark'", TextView.class);
    // Bound as TextView. The cast also succeeds when the layout holds an EditText, since EditText
    // extends TextView.
    target.edt_title = Utils.findRequiredViewAsType(source, 2131362416, "field 'edt_title'", TextView.class);
    target.edt_content = Utils.findRequiredViewAsType(source, 2131362389, "field 'edt_content'", TextView.class);
    target.ll_approve = Utils.findRequiredViewAsType(source, 2131363145, "field 'll_approve'", LinearLayout.class);
    target.tv_approve = Utils.findRequiredViewAsType(source, 2131364341, "field 'tv_approve'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, 2131363087, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddChildTaskMainActivity target = this.target;
    // Calling unbind twice throws. The target is cleared first so that a repeat call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views even if the activity object
    // outlives its window.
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

    // Base-class bindings are released last, after this class's own fields.
    super.unbind();
  }
}
