/*
 * Connects the container, the download bar, its three action buttons and the selection count of
 * BabyPersonalMainActivity to their fields, and clears them on unbind before the base binding
 * clears its own.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class BabyPersonalMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BabyPersonalMainActivity target;

  @UiThread
  public BabyPersonalMainActivity_ViewBinding(BabyPersonalMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // mContainer is looked up as a ViewGroup; each lookup throws with the field name when its id
    // is missing or holds another view type.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.mContainer, "field 'mContainer'", ViewGroup.class);
    target.rl_download = Utils.findRequiredViewAsType(source, R.id.rl_download, "field 'rl_download'", RelativeLayout.class);
    target.rl_down = Utils.findRequiredViewAsType(source, R.id.rl_down, "field 'rl_down'", RelativeLayout.class);
    target.rl_delete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
    target.rl_transfer = Utils.findRequiredViewAsType(source, R.id.rl_transfer, "field 'rl_transfer'", RelativeLayout.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    BabyPersonalMainActivity target = this.target;
    // Nulling the target first makes a second unbind throw instead of repeating the clears.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.rl_download = null;
    target.rl_down = null;
    target.rl_delete = null;
    target.rl_transfer = null;
    target.tv_count = null;

    super.unbind();
  }
}
