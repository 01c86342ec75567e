/*
 * Butter Knife view binding for the survey answer screen: the constructor looks up each required
 * view by id in the given root and stores it in the activity's matching field, after the base
 * binding has done its share. Butter Knife's findRequired helpers throw when a view is missing or
 * of the wrong type. unbind clears every field, then the base binding.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;

public class SurveyTaskCompleteDetail1MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null, which marks the binding as released.
   */
  private SurveyTaskCompleteDetail1MainActivity target;

  @UiThread
  public SurveyTaskCompleteDetail1MainActivity_ViewBinding(SurveyTaskCompleteDetail1MainActivity target, 
      View source) {
    // The base binding runs first, so the base activity's views are bound before this screen's.
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);
    target.edt_add_comment = Utils.findRequiredViewAsType(source, R.id.edt_add_comment, "field 'edt_add_comment'", EditText.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_submit_t = Utils.findRequiredViewAsType(source, R.id.tv_submit_t, "field 'tv_submit_t'", TextView.class);
    target.rl_add_comment = Utils.findRequiredViewAsType(source, R.id.rl_add_comment, "field 'rl_add_comment'", RelativeLayout.class);
    // view_line is used only for visibility, so it is bound as a plain View with no type check.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.iv_media = Utils.findRequiredViewAsType(source, R.id.iv_media, "field 'iv_media'", ImageView.class);
    target.ll_submit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'll_submit'", LinearLayout.class);
    target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", AppCompatImageView.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", AppCompatImageView.class);
    target.ll_frame = Utils.findRequiredViewAsType(source, R.id.ll_frame, "field 'll_frame'", LinearLayout.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.rl_reply = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'rl_reply'", RelativeLayout.class);
    target.frame_data = Utils.findRequiredViewAsType(source, R.id.frame_data, "field 'frame_data'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SurveyTaskCompleteDetail1MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views after unbinding.
    target.recyclerView = null;
    target.ll_null = null;
    target.edt_add_comment = null;
    target.tv_submit = null;
    target.tv_submit_t = null;
    target.rl_add_comment = null;
    target.view_line = null;
    target.iv_media = null;
    target.ll_submit = null;
    target.iv_picture = null;
    target.iv_video = null;
    target.ll_frame = null;
    target.iv_delete = null;
    target.rl_reply = null;
    target.frame_data = null;

    // The base binding is released last, the reverse of the constructor's order.
    super.unbind();
  }
}
