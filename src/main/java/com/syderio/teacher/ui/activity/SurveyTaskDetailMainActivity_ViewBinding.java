/*
 * Binds the 27 views that SurveyTaskDetailMainActivity declares with @BindView to their ids in its
 * layout, after BaseActivity_ViewBinding has bound the base class's fields, and clears them later.
 * The lookups run in the constructor on the UI thread. unbind drops the references the activity
 * holds to these views, and then lets the base binding clear its own fields.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public class SurveyTaskDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SurveyTaskDetailMainActivity target;

  /**
   * super runs first, so the base fields are bound before these. Each lookup is required and
   * throws if the id is absent or the view has another type, so the layout must contain all 27
   * ids.
   */
  @UiThread
  public SurveyTaskDetailMainActivity_ViewBinding(SurveyTaskDetailMainActivity target, View view) {
    super(target, view);
    this.target = target;

    // The string argument names the field in that failure message.
    target.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_detail1 = Utils.findRequiredViewAsType(view, R.id.tv_detail1, "field 'tv_detail1'", TextView.class);
    target.tv_modify = Utils.findRequiredViewAsType(view, R.id.tv_modify, "field 'tv_modify'", TextView.class);
    target.rl_image = Utils.findRequiredViewAsType(view, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.ll_question = Utils.findRequiredViewAsType(view, R.id.ll_question, "field 'll_question'", LinearLayout.class);
    target.ll_status = Utils.findRequiredViewAsType(view, R.id.ll_status, "field 'll_status'", LinearLayout.class);
    target.btn_sure = Utils.findRequiredViewAsType(view, R.id.btn_sure, "field 'btn_sure'", TextView.class);
    // The expected class must match the field type: video_icon is looked up as AppCompatImageView
    // and iv_bg as RoundedImageView, so the layout's views must be those types or their
    // subclasses.
    target.video_icon = Utils.findRequiredViewAsType(view, R.id.video_icon, "field 'video_icon'", AppCompatImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(view, R.id.iv_bg, "field 'iv_bg'", RoundedImageView.class);
    target.tv_count = Utils.findRequiredViewAsType(view, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(view, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // image_more is the view that afterInitView shows and wires to the presenter's menu; it must
    // be a LinearLayout in the layout.
    target.image_more = Utils.findRequiredViewAsType(view, R.id.image_more, "field 'image_more'", LinearLayout.class);
    target.ll_approve_status = Utils.findRequiredViewAsType(view, R.id.ll_approve_status, "field 'll_approve_status'", LinearLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(view, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_status_reason = Utils.findRequiredViewAsType(view, R.id.tv_status_reason, "field 'tv_status_reason'", TextView.class);
    target.view_line_2 = Utils.findRequiredViewAsType(view, R.id.view_line_2, "field 'view_line_2'", ImageView.class);
    target.ll_approve = Utils.findRequiredViewAsType(view, R.id.ll_approve, "field 'll_approve'", LinearLayout.class);
    target.tv_approve = Utils.findRequiredViewAsType(view, R.id.tv_approve, "field 'tv_approve'", TextView.class);
    target.view_line_3 = Utils.findRequiredViewAsType(view, R.id.view_line_3, "field 'view_line_3'", ImageView.class);
    // rl_toolBar_more and rl_content are returned by getLinearLayout2 and getLinearLayout3, so the
    // presenter reaches them through these bindings.
    target.rl_toolBar_more = Utils.findRequiredViewAsType(view, R.id.rl_toolBar_more, "field 'rl_toolBar_more'", LinearLayout.class);
    target.rl_content = Utils.findRequiredViewAsType(view, R.id.rl_content, "field 'rl_content'", LinearLayout.class);
    target.tv_creator = Utils.findRequiredViewAsType(view, R.id.tv_creator, "field 'tv_creator'", TextView.class);
    target.tv_creator_class = Utils.findRequiredViewAsType(view, R.id.tv_creator_class, "field 'tv_creator_class'", TextView.class);
    target.tv_times = Utils.findRequiredViewAsType(view, R.id.tv_times, "field 'tv_times'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(view, R.id.tv_tag, "field 'tv_tag'", TextView.class);
  }

  /**
   * Clears the fields only after dropping the target reference, in the same order they were bound;
   * the base fields are cleared last through super.unbind.
   */
  @Override
  public void unbind() {
    SurveyTaskDetailMainActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_title = null;
    target.tv_detail1 = null;
    target.tv_modify = null;
    target.rl_image = null;
    target.tv_content = null;
    target.ll_question = null;
    target.ll_status = null;
    target.btn_sure = null;
    target.video_icon = null;
    target.iv_bg = null;
    target.tv_count = null;
    target.scrollView = null;
    target.image_more = null;
    target.ll_approve_status = null;
    target.tv_status = null;
    target.tv_status_reason = null;
    target.view_line_2 = null;
    target.ll_approve = null;
    target.tv_approve = null;
    target.view_line_3 = null;
    target.rl_toolBar_more = null;
    target.rl_content = null;
    target.tv_creator = null;
    target.tv_creator_class = null;
    target.tv_times = null;
    target.tv_time = null;
    target.tv_tag = null;

    // Runs after this class's fields are cleared, so the base binding tears down its own fields
    // last.
    super.unbind();
  }
}
