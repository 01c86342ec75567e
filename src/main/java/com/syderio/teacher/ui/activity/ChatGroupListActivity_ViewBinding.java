/*
 * Connects ChatGroupListActivity to five views of its layout, covering the search row, the search
 * text, the tab indicator, the pager and the network banner. The constructor looks each one up by
 * id and stores it in the activity's field. unbind clears them once and then calls the parent's
 * unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.NoScrollViewPager;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.teacher.R;

public class ChatGroupListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChatGroupListActivity target;

  @UiThread
  public ChatGroupListActivity_ViewBinding(ChatGroupListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    // edt_search must exist in this activity's layout.
    target.search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'search'", TextView.class);
    // The required lookups throw, naming the field, if the id is missing or the class does not
    // match. For example, viewPager must be a NoScrollViewPager.
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", ScrollIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.tv_net = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tv_net'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatGroupListActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_search = null;
    target.search = null;
    target.indicatorView = null;
    target.viewPager = null;
    target.tv_net = null;

    super.unbind();
  }
}
