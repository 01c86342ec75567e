/*
 * Connects the layout views of BabyAttendanceDailyMainActivity to its annotated fields and
 * releases them again. The constructor runs after the base binding and assigns every view field
 * once. unbind clears the same set and then hands off to the base class, so the base binding's own
 * fields are cleared last.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.haibin.calendarview.CalendarView;
import com.syderio.teacher.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class BabyAttendanceDailyMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BabyAttendanceDailyMainActivity target;

  @UiThread
  public BabyAttendanceDailyMainActivity_ViewBinding(BabyAttendanceDailyMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so a layout that drops one of these ids stops the screen from opening.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.mCalendarView, "field 'mCalendarView'", CalendarView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // The class label field is bound to classNameView, an id that does not follow the field name.
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.classNameView, "field 'tv_class'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_daily_date, "field 'tv_date'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", ScrollIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_count_01 = Utils.findRequiredViewAsType(source, R.id.tv_count_01, "field 'tv_count_01'", TextView.class);
    target.tv_count_02 = Utils.findRequiredViewAsType(source, R.id.tv_count_02, "field 'tv_count_02'", TextView.class);
    target.tv_count_03 = Utils.findRequiredViewAsType(source, R.id.tv_count_03, "field 'tv_count_03'", TextView.class);
    target.ll_month_record = Utils.findRequiredViewAsType(source, R.id.ll_month_record, "field 'll_month_record'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BabyAttendanceDailyMainActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
    target.tv_name = null;
    target.tv_class = null;
    target.tv_date = null;
    target.iv_head = null;
    target.ll_right = null;
    target.ll_left = null;
    target.indicatorView = null;
    target.viewPager = null;
    target.tv_count_01 = null;
    target.tv_count_02 = null;
    target.tv_count_03 = null;
    target.ll_month_record = null;

    super.unbind();
  }
}
