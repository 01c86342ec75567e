/*
 * Binds ChatGroupUserListActivity's refresh layout and grid by id from the source view after the
 * base binding runs. unbind nulls both fields and then calls the base unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;

public class ChatGroupUserListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChatGroupUserListActivity target;

  @UiThread
  public ChatGroupUserListActivity_ViewBinding(ChatGroupUserListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChatGroupUserListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.recycler = null;

    super.unbind();
  }
}
