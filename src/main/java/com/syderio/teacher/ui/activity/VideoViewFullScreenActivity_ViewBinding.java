/*
 * Finds the three views of VideoViewFullScreenActivity by id and assigns them to its fields, then
 * clears them on unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.CacheVideoView;

public class VideoViewFullScreenActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoViewFullScreenActivity target;

  @UiThread
  public VideoViewFullScreenActivity_ViewBinding(VideoViewFullScreenActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type, so a layout change fails at bind time.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.player, "field 'videoView'", CacheVideoView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
  }

  @Override
  public void unbind() {
    VideoViewFullScreenActivity target = this.target;
    // Unbinding is allowed only once, because a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.ll_back = null;
    target.surfaceView = null;

    super.unbind();
  }
}
