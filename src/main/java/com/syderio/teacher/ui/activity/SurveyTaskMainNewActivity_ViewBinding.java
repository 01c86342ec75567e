/*
 * Looks up SurveyTaskMainNewActivity's three view fields by id when constructed and sets them back
 * to null in unbind. Each lookup fails at construction if its id is missing or the view has
 * another type, so a bad layout shows up as soon as the activity binds.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.DragFloatActionButton;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.teacher.R;

/**
 * Binds the indicator, the pager and the floating button.
 */
public class SurveyTaskMainNewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SurveyTaskMainNewActivity target;

  @UiThread
  public SurveyTaskMainNewActivity_ViewBinding(SurveyTaskMainNewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tab_indicator = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'tab_indicator'", ScrollIndicatorView.class);
    target.tab_viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'tab_viewPager'", ViewPager.class);
    target.floatActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'floatActionButton'", DragFloatActionButton.class);
  }

  @Override
  public void unbind() {
    SurveyTaskMainNewActivity target = this.target;
    // Guards against a double unbind: target is cleared on the first call, so a second throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_indicator = null;
    target.tab_viewPager = null;
    target.floatActionButton = null;

    // Base cleanup runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
