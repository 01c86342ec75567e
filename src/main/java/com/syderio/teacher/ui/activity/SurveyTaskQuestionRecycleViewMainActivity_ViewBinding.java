/*
 * Binds the question activity's single RecyclerView by id on construction and clears it on unbind,
 * wrapping the base binding's setup and teardown.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class SurveyTaskQuestionRecycleViewMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SurveyTaskQuestionRecycleViewMainActivity target;

  @UiThread
  public SurveyTaskQuestionRecycleViewMainActivity_ViewBinding(
      SurveyTaskQuestionRecycleViewMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws at binding time if the layout lacks recyclerView or that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SurveyTaskQuestionRecycleViewMainActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
