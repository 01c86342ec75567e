package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.internal.Utils;
import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;

/**
 * Hand-written ButterKnife binding of ClassNoticeListMainActivity (no annotation processor), like the other
 * *_ViewBinding classes. All lookups are required.
 */
public class ClassNoticeListMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ClassNoticeListMainActivity target;

  @UiThread
  public ClassNoticeListMainActivity_ViewBinding(ClassNoticeListMainActivity target, View source) {
    super(target, source);
    this.target = target;

    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", ScrollIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.rl_toolBar_more = Utils.findRequiredViewAsType(source, R.id.rl_toolBar_more, "field 'rl_toolBar_more'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClassNoticeListMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorView = null;
    target.viewPager = null;
    target.rl_toolBar_more = null;

    super.unbind();
  }
}
