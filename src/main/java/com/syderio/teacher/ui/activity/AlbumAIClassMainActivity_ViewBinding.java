/*
 * Looks up the activity's tab indicator, action bar rows, count label and date picker anchor in
 * the given root view after the base binding's constructor runs. unbind clears those same fields,
 * then clears its own target before calling the base unbind. An activity bound through this class
 * keeps the references until unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.tab.AlphaTabsIndicator;

public class AlbumAIClassMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlbumAIClassMainActivity target;

  @UiThread
  public AlbumAIClassMainActivity_ViewBinding(AlbumAIClassMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup uses Butter Knife's findRequiredViewAsType, which throws if the id is missing
    // from the layout or the view has the wrong type. So a layout lacking any of these seven views
    // fails at bind time rather than later.
    target.alphaTabsIndicator = Utils.findRequiredViewAsType(source, R.id.alphaTabsIndicator, "field 'alphaTabsIndicator'", AlphaTabsIndicator.class);
    target.rl_download = Utils.findRequiredViewAsType(source, R.id.rl_download, "field 'rl_download'", RelativeLayout.class);
    target.rl_down = Utils.findRequiredViewAsType(source, R.id.rl_down, "field 'rl_down'", RelativeLayout.class);
    target.rl_delete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
    target.rl_transfer = Utils.findRequiredViewAsType(source, R.id.rl_transfer, "field 'rl_transfer'", RelativeLayout.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlbumAIClassMainActivity target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same seven fields the constructor set. Nulling them stops the activity's
    // fields from holding the views after unbind.
    target.alphaTabsIndicator = null;
    target.rl_download = null;
    target.rl_down = null;
    target.rl_delete = null;
    target.rl_transfer = null;
    target.tv_count = null;
    target.ll = null;

    super.unbind();
  }
}
