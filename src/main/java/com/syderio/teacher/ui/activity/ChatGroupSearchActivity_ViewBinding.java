/*
 * Binds ChatGroupSearchActivity's annotated view fields. After the base binding runs, it looks up
 * the search box, refresh layout and list by id in the source view and assigns them to the
 * activity. unbind nulls those fields before calling the base unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;

public class ChatGroupSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChatGroupSearchActivity target;

  @UiThread
  public ChatGroupSearchActivity_ViewBinding(ChatGroupSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'search'", EditText.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChatGroupSearchActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.refresh = null;
    target.list = null;

    super.unbind();
  }
}
