/*
 * Connects ChatGroupInfoActivity to its layout. The constructor looks up twelve views by id and
 * stores them in the activity's fields, which the activity and its presenter then use through its
 * getters. unbind reverses this once, clearing every field and then calling the parent's unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class ChatGroupInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind. A null value means the views have already been released.
   */
  private ChatGroupInfoActivity target;

  @UiThread
  public ChatGroupInfoActivity_ViewBinding(ChatGroupInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws, naming the quoted field, when the id is missing or the view's
    // class differs. The activity layout must therefore provide all twelve ids.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.rvUser = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rvUser'", RecyclerView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.rl_mute = Utils.findRequiredViewAsType(source, R.id.rl_mute, "field 'rl_mute'", RelativeLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.swMute = Utils.findRequiredViewAsType(source, R.id.sw_mute, "field 'swMute'", Switch.class);
    target.swDisturb = Utils.findRequiredViewAsType(source, R.id.sw_disturb, "field 'swDisturb'", Switch.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    target.iv_con = Utils.findRequiredViewAsType(source, R.id.iv_con, "field 'iv_con'", ImageView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatGroupInfoActivity target = this.target;
    // Calling unbind twice is treated as an error and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old views be collected and makes later access fail instead of
    // touching a detached view.
    target.refresh = null;
    target.rvUser = null;
    target.tvMore = null;
    target.rlHead = null;
    target.rl_mute = null;
    target.ivHead = null;
    target.tvName = null;
    target.swMute = null;
    target.swDisturb = null;
    target.tvClear = null;
    target.iv_con = null;
    target.tvReport = null;

    super.unbind();
  }
}
