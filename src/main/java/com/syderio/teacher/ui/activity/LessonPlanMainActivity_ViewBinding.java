/*
 * Looks up the indicator view, the ViewPager and the floating button by id and type and assigns
 * them to the lesson-plan activity. unbind nulls those three fields again and then unbinds the
 * base class.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.DragFloatActionButton;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;

public class LessonPlanMainActivity_ViewBinding extends BaseActivity_ViewBinding {

  private LessonPlanMainActivity target;

  /**
   * A missing id or a view of another class throws during this lookup.
   */
  @UiThread
  public LessonPlanMainActivity_ViewBinding(LessonPlanMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", ScrollIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.dfab_plan = Utils.findRequiredViewAsType(source, R.id.dfab_plan, "field 'dfab_plan'", DragFloatActionButton.class);
  }

  @Override
  public void unbind() {
    LessonPlanMainActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorView = null;
    target.viewPager = null;
    target.dfab_plan = null;

    super.unbind();
  }
}
