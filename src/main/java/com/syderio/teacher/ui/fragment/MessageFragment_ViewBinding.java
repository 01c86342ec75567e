/*
 * Binds the twenty-one views that MessageFragment declares with BindView, taking them from the
 * fragment's root view and writing them straight into its package-private fields. unbind sets the
 * same twenty-one fields back to null. The constructor runs on the UI thread. A new BindView field
 * in MessageFragment needs a matching lookup here and a matching null assignment in unbind;
 * otherwise it is never filled or never released.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;

public class MessageFragment_ViewBinding implements Unbinder {

  /**
   * Held only until unbind, which both reads and clears it. A null value means the bindings are
   * already gone.
   */
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // A lookup throws if the layout lacks the id or holds another view type, and names the field.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Fields are assigned one after another, so if a lookup throws, the earlier fields are already
    // set and the later ones stay null. The order only decides which missing view is reported
    // first.
    target.tv_reply_count = Utils.findRequiredViewAsType(source, R.id.tv_reply_count, "field 'tv_reply_count'", TextView.class);
    target.tv_count_point = Utils.findRequiredViewAsType(source, R.id.tv_count_point, "field 'tv_count_point'", TextView.class);
    target.tv_content_01 = Utils.findRequiredViewAsType(source, R.id.tv_content_01, "field 'tv_content_01'", TextView.class);
    target.tv_content_02 = Utils.findRequiredViewAsType(source, R.id.tv_content_02, "field 'tv_content_02'", TextView.class);
    target.tv_content_03 = Utils.findRequiredViewAsType(source, R.id.tv_content_03, "field 'tv_content_03'", TextView.class);
    target.tv_content_04 = Utils.findRequiredViewAsType(source, R.id.tv_content_04, "field 'tv_content_04'", TextView.class);
    target.tv_time_01 = Utils.findRequiredViewAsType(source, R.id.tv_time_01, "field 'tv_time_01'", TextView.class);
    target.tv_time_02 = Utils.findRequiredViewAsType(source, R.id.tv_time_02, "field 'tv_time_02'", TextView.class);
    target.tv_time_03 = Utils.findRequiredViewAsType(source, R.id.tv_time_03, "field 'tv_time_03'", TextView.class);
    target.tv_time_04 = Utils.findRequiredViewAsType(source, R.id.tv_time_04, "field 'tv_time_04'", TextView.class);
    target.tv_count_01 = Utils.findRequiredViewAsType(source, R.id.tv_count_01, "field 'tv_count_01'", TextView.class);
    target.tv_count_02 = Utils.findRequiredViewAsType(source, R.id.tv_count_02, "field 'tv_count_02'", TextView.class);
    target.tv_count_03 = Utils.findRequiredViewAsType(source, R.id.tv_count_03, "field 'tv_count_03'", TextView.class);
    target.tv_count_04 = Utils.findRequiredViewAsType(source, R.id.tv_count_04, "field 'tv_count_04'", TextView.class);
    target.rl_school_notice = Utils.findRequiredViewAsType(source, R.id.rl_school_notice, "field 'rl_school_notice'", RelativeLayout.class);
    target.rl_class_notice = Utils.findRequiredViewAsType(source, R.id.rl_class_notice, "field 'rl_class_notice'", RelativeLayout.class);
    target.rl_system_notice = Utils.findRequiredViewAsType(source, R.id.rl_system_notice, "field 'rl_system_notice'", RelativeLayout.class);
    target.rl_cong_notice = Utils.findRequiredViewAsType(source, R.id.rl_cong_notice, "field 'rl_cong_notice'", RelativeLayout.class);
    target.rl_comment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rl_comment'", RelativeLayout.class);
    target.rl_point = Utils.findRequiredViewAsType(source, R.id.rl_point, "field 'rl_point'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied into a local and the field is nulled before any views are cleared, so a
    // second unbind throws instead of running twice.
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view tree. After this,
    // any use of these fields fails; for example, a presenter writing to the view returned by
    // getTextView gets a NullPointerException.
    target.swipeRefreshLayout = null;
    target.tv_reply_count = null;
    target.tv_count_point = null;
    target.tv_content_01 = null;
    target.tv_content_02 = null;
    target.tv_content_03 = null;
    target.tv_content_04 = null;
    target.tv_time_01 = null;
    target.tv_time_02 = null;
    target.tv_time_03 = null;
    target.tv_time_04 = null;
    target.tv_count_01 = null;
    target.tv_count_02 = null;
    target.tv_count_03 = null;
    target.tv_count_04 = null;
    target.rl_school_notice = null;
    target.rl_class_notice = null;
    target.rl_system_notice = null;
    target.rl_cong_notice = null;
    target.rl_comment = null;
    target.rl_point = null;
  }
}
