/*
 * Wires RankTaskMainActivity's annotated view fields to the views under the given layout root, and
 * clears them again. The constructor first lets the base binding do its part, then looks up each
 * id with Utils.findRequiredViewAsType, which fails when a view is absent or of another type.
 * unbind nulls each field and then calls the base unbind; a second call throws
 * IllegalStateException because target is already null.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public class RankTaskMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind; a null value here marks the bindings as cleared.
   */
  private RankTaskMainActivity target;

  @UiThread
  public RankTaskMainActivity_ViewBinding(RankTaskMainActivity target, View source) {
    // The base binding handles its own part before any field below is set.
    super(target, source);

    this.target = target;

    // Each id here must match the @BindView id on the same field in RankTaskMainActivity, and the
    // view class must match the field's type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.roundedImageView, "field 'roundedImageView'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_finish_01 = Utils.findRequiredViewAsType(source, R.id.tv_finish_01, "field 'tv_finish_01'", TextView.class);
    target.tv_finish_02 = Utils.findRequiredViewAsType(source, R.id.tv_finish_02, "field 'tv_finish_02'", TextView.class);
    target.tv_finish_03 = Utils.findRequiredViewAsType(source, R.id.tv_finish_03, "field 'tv_finish_03'", TextView.class);
    target.tv_finish_04 = Utils.findRequiredViewAsType(source, R.id.tv_finish_04, "field 'tv_finish_04'", TextView.class);
    target.tv_finish_05 = Utils.findRequiredViewAsType(source, R.id.tv_finish_05, "field 'tv_finish_05'", TextView.class);
    target.tv_finish_06 = Utils.findRequiredViewAsType(source, R.id.tv_finish_06, "field 'tv_finish_06'", TextView.class);
    target.tv_task_01 = Utils.findRequiredViewAsType(source, R.id.tv_task_01, "field 'tv_task_01'", TextView.class);
    target.tv_task_02 = Utils.findRequiredViewAsType(source, R.id.tv_task_02, "field 'tv_task_02'", TextView.class);
    target.tv_task_03 = Utils.findRequiredViewAsType(source, R.id.tv_task_03, "field 'tv_task_03'", TextView.class);
    target.tv_task_04 = Utils.findRequiredViewAsType(source, R.id.tv_task_04, "field 'tv_task_04'", TextView.class);
    target.tv_task_05 = Utils.findRequiredViewAsType(source, R.id.tv_task_05, "field 'tv_task_05'", TextView.class);
    target.tv_task_06 = Utils.findRequiredViewAsType(source, R.id.tv_task_06, "field 'tv_task_06'", TextView.class);
  }

  @Override
  public void unbind() {
    RankTaskMainActivity target = this.target;
    // Guards against a second unbind; target is nulled right after, so any repeat call trips this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the Activity's references to the views once unbind has run.
    target.iv_back = null;
    target.tv_back = null;
    target.roundedImageView = null;
    target.tv_name = null;
    target.tv_rank = null;
    target.tv_score = null;
    target.tv_finish_01 = null;
    target.tv_finish_02 = null;
    target.tv_finish_03 = null;
    target.tv_finish_04 = null;
    target.tv_finish_05 = null;
    target.tv_finish_06 = null;
    target.tv_task_01 = null;
    target.tv_task_02 = null;
    target.tv_task_03 = null;
    target.tv_task_04 = null;
    target.tv_task_05 = null;
    target.tv_task_06 = null;

    // The base unbind runs last, after this class's fields are cleared.
    super.unbind();
  }
}
