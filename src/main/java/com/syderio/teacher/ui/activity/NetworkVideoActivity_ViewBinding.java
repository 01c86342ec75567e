/*
 * Butter Knife binding for NetworkVideoActivity: the constructor finds the CacheVideoView in the
 * inflated view and assigns it to the activity, throwing if it is missing or has the wrong type;
 * unbind nulls it again.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.CacheVideoView;

public class NetworkVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NetworkVideoActivity target;

  @UiThread
  public NetworkVideoActivity_ViewBinding(NetworkVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", CacheVideoView.class);
  }

  @Override
  public void unbind() {
    NetworkVideoActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;

    super.unbind();
  }
}
