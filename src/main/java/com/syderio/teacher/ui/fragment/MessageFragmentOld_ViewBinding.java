/*
 * Connects a MessageFragmentOld to the three views it needs from an inflated layout and later
 * releases them. The constructor looks each view up in source by id and stores it in the
 * fragment's field. unbind breaks the link and clears those fields, and may run only once per
 * binding.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.widget.DragFloatActionButton;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class MessageFragmentOld_ViewBinding implements Unbinder {
  private MessageFragmentOld target;

  public MessageFragmentOld_ViewBinding(MessageFragmentOld target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'floatingActionButton'", DragFloatActionButton.class);
  }

  @Override
  public void unbind() {
    MessageFragmentOld target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recycleView = null;
    target.floatingActionButton = null;
  }
}
