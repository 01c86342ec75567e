/*
 * Connects VideoClassroomActivity's fourteen annotated view fields to the views in the source
 * hierarchy, after the base binding has run. Each lookup is required: ButterKnife's
 * findRequiredViewAsType throws when the id is missing or the view has another type, and the
 * quoted field name identifies it in the error. unbind reverses this by nulling the same fields
 * before the base class unbinds.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.CacheVideoView;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.teacher.R;
import com.vanwei.app.avlibrary.VideoControlView;
import com.vanwei.app.avlibrary.VideoViewNvr;

public class VideoClassroomActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoClassroomActivity target;

  /**
   * Must run on the UI thread. The super call binds the base activity's views before this class's
   * own fields are filled.
   */
  @UiThread
  public VideoClassroomActivity_ViewBinding(VideoClassroomActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'mVideoView'", CacheVideoView.class);
    target.mVideoViewNvr = Utils.findRequiredViewAsType(source, R.id.mVideoViewNvr, "field 'mVideoViewNvr'", VideoViewNvr.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tvClassName, "field 'tvClassName'", TextView.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", ScrollIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.video_control_view = Utils.findRequiredViewAsType(source, R.id.video_control_view, "field 'video_control_view'", VideoControlView.class);
    target.fl_danmaku = Utils.findRequiredViewAsType(source, R.id.fl_danmaku, "field 'fl_danmaku'", FrameLayout.class);
    target.iv_tip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'iv_tip'", ImageView.class);
    target.iv_last = Utils.findRequiredViewAsType(source, R.id.iv_last, "field 'iv_last'", ImageView.class);
    target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", ImageView.class);
    target.fullscreenOver = Utils.findRequiredViewAsType(source, R.id.fullscreen_over, "field 'fullscreenOver'", ImageView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
  }

  /**
   * Can only run once: target is cleared before the fields are nulled, so a second call finds null
   * and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    VideoClassroomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mVideoViewNvr = null;
    target.iv_logo = null;
    target.tvClassName = null;
    target.indicatorView = null;
    target.viewPager = null;
    target.rl_video = null;
    target.video_control_view = null;
    target.fl_danmaku = null;
    target.iv_tip = null;
    target.iv_last = null;
    target.iv_next = null;
    target.fullscreenOver = null;
    target.ll_back = null;

    // Base bindings are cleared last, after this class has released its own view references.
    super.unbind();
  }
}
