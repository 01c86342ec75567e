/*
 * Fills the three view fields of a VideoClassroomLikeFragment from its inflated root when
 * constructed, and nulls them again on unbind. The binding holds the target only between those two
 * calls.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;

/**
 * Binds the @BindView fields of VideoClassroomLikeFragment (the class butterknife-compiler would generate).
 * A missing id or a view of another type throws here.
 */
public class VideoClassroomLikeFragment_ViewBinding implements Unbinder {
  private VideoClassroomLikeFragment target;

  @UiThread
  public VideoClassroomLikeFragment_ViewBinding(VideoClassroomLikeFragment target, View source) {
    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    // The list is looked up under the id listView, not rv_list, so the fragment's layout must
    // carry a RecyclerView with that id.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.listView, "field 'rv_list'", RecyclerView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoClassroomLikeFragment target = this.target;
    // Unbinding works once: the target reference is dropped first, so a second call throws instead
    // of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rv_list = null;
    target.tv_tip = null;
  }
}
