/*
 * Looks up the activity's add-question row and drag list in the given root view after the base
 * binding's constructor runs, and clears those fields and its own target on unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.DragRecyclerView;

public class AddQuestionManagerMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddQuestionManagerMainActivity target;

  @UiThread
  public AddQuestionManagerMainActivity_ViewBinding(AddQuestionManagerMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing or the view is not of the
    // expected type, so a layout without these views fails at bind time.
    target.ll_add_question = Utils.findRequiredViewAsType(source, R.id.ll_add_question, "field 'll_add_question'", LinearLayout.class);
    target.dragRecyclerView = Utils.findRequiredViewAsType(source, R.id.dragRecyclerView, "field 'dragRecyclerView'", DragRecyclerView.class);
  }

  @Override
  public void unbind() {
    AddQuestionManagerMainActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_add_question = null;
    target.dragRecyclerView = null;

    super.unbind();
  }
}
