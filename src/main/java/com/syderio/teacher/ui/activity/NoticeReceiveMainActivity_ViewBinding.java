/*
 * Binds the three view fields of NoticeReceiveMainActivity from the inflated layout through
 * ButterKnife's Utils lookups, and clears them again in unbind before releasing the superclass
 * binding.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class NoticeReceiveMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; null afterwards, which is how a second unbind is
   * detected.
   */
  private NoticeReceiveMainActivity target;

  @UiThread
  public NoticeReceiveMainActivity_ViewBinding(NoticeReceiveMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // The tab strip comes from the id recycler1, which does not match its field name;
    // findRequiredViewAsType throws if that view is missing or is not a SmartTabLayout.
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.recycler1, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_remind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tv_remind'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeReceiveMainActivity target = this.target;
    // A second unbind fails fast here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;
    target.tv_remind = null;

    super.unbind();
  }
}
