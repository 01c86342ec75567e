/*
 * Binds the four view fields of GuideActivity to views found by id in the source view. Each lookup
 * is required and typed, so it fails if a view is missing or has the wrong type. unbind clears
 * those fields and then the base bindings, and a second unbind throws because target is already
 * null.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class GuideActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBtnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'mBtnStart'", Button.class);
    target.mGuideViewPager = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'mGuideViewPager'", ViewPager.class);
    target.mGuideLLPoint = Utils.findRequiredViewAsType(source, R.id.ll_guide_point, "field 'mGuideLLPoint'", ViewGroup.class);
    target.llJump = Utils.findRequiredViewAsType(source, R.id.ll_jump, "field 'llJump'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that any later unbind call hits the check above.
    this.target = null;

    target.mBtnStart = null;
    target.mGuideViewPager = null;
    target.mGuideLLPoint = null;
    target.llJump = null;

    super.unbind();
  }
}
