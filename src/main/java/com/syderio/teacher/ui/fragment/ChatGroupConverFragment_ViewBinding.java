/*
 * Binds ChatGroupConverFragment's refresh layout and list to its fields and nulls both in unbind.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;

public class ChatGroupConverFragment_ViewBinding implements Unbinder {
  private ChatGroupConverFragment target;

  @UiThread
  public ChatGroupConverFragment_ViewBinding(ChatGroupConverFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, with the field name in the message.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh'", SwipeRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupConverFragment target = this.target;
    // A second unbind throws, because target is cleared here after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.list = null;
  }
}
