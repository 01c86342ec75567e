/*
 * Looks up 23 views in the lesson-plan layout and assigns them to LessonPlanMainFragment's fields:
 * the copy and save buttons, then for each of seven days a label and morning and afternoon fields.
 * index and classId are not bound. unbind nulls every bound field and works only once.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;

public class LessonPlanMainFragment_ViewBinding implements Unbinder {
  private LessonPlanMainFragment target;

  @UiThread
  public LessonPlanMainFragment_ViewBinding(LessonPlanMainFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view class does not match, and names the
    // field in the error. So the layout must define all 23 ids.
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    // The day rows are bound in order 01 to 07, each as label, morning field, afternoon field. The
    // fragment's ordinal getters reorder them.
    target.tv_day_01 = Utils.findRequiredViewAsType(source, R.id.tv_day_01, "field 'tv_day_01'", TextView.class);
    target.edt_am_01 = Utils.findRequiredViewAsType(source, R.id.edt_am_01, "field 'edt_am_01'", EditText.class);
    target.edt_pm_01 = Utils.findRequiredViewAsType(source, R.id.edt_pm_01, "field 'edt_pm_01'", EditText.class);
    target.tv_day_02 = Utils.findRequiredViewAsType(source, R.id.tv_day_02, "field 'tv_day_02'", TextView.class);
    target.edt_am_02 = Utils.findRequiredViewAsType(source, R.id.edt_am_02, "field 'edt_am_02'", EditText.class);
    target.edt_pm_02 = Utils.findRequiredViewAsType(source, R.id.edt_pm_02, "field 'edt_pm_02'", EditText.class);
    target.tv_day_03 = Utils.findRequiredViewAsType(source, R.id.tv_day_03, "field 'tv_day_03'", TextView.class);
    target.edt_am_03 = Utils.findRequiredViewAsType(source, R.id.edt_am_03, "field 'edt_am_03'", EditText.class);
    target.edt_pm_03 = Utils.findRequiredViewAsType(source, R.id.edt_pm_03, "field 'edt_pm_03'", EditText.class);
    target.tv_day_04 = Utils.findRequiredViewAsType(source, R.id.tv_day_04, "field 'tv_day_04'", TextView.class);
    target.edt_am_04 = Utils.findRequiredViewAsType(source, R.id.edt_am_04, "field 'edt_am_04'", EditText.class);
    target.edt_pm_04 = Utils.findRequiredViewAsType(source, R.id.edt_pm_04, "field 'edt_pm_04'", EditText.class);
    target.tv_day_05 = Utils.findRequiredViewAsType(source, R.id.tv_day_05, "field 'tv_day_05'", TextView.class);
    target.edt_am_05 = Utils.findRequiredViewAsType(source, R.id.edt_am_05, "field 'edt_am_05'", EditText.class);
    target.edt_pm_05 = Utils.findRequiredViewAsType(source, R.id.edt_pm_05, "field 'edt_pm_05'", EditText.class);
    target.tv_day_06 = Utils.findRequiredViewAsType(source, R.id.tv_day_06, "field 'tv_day_06'", TextView.class);
    target.edt_am_06 = Utils.findRequiredViewAsType(source, R.id.edt_am_06, "field 'edt_am_06'", EditText.class);
    target.edt_pm_06 = Utils.findRequiredViewAsType(source, R.id.edt_pm_06, "field 'edt_pm_06'", EditText.class);
    target.tv_day_07 = Utils.findRequiredViewAsType(source, R.id.tv_day_07, "field 'tv_day_07'", TextView.class);
    target.edt_am_07 = Utils.findRequiredViewAsType(source, R.id.edt_am_07, "field 'edt_am_07'", EditText.class);
    target.edt_pm_07 = Utils.findRequiredViewAsType(source, R.id.edt_pm_07, "field 'edt_pm_07'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonPlanMainFragment target = this.target;
    // A repeat unbind finds target already null and throws here instead of touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so even a call made while this unbind is still running fails
    // the check above.
    this.target = null;

    // Every field set in the constructor is nulled here. A view added to the binding needs a
    // matching line in both places.
    target.tv_copy = null;
    target.tv_save = null;
    target.tv_day_01 = null;
    target.edt_am_01 = null;
    target.edt_pm_01 = null;
    target.tv_day_02 = null;
    target.edt_am_02 = null;
    target.edt_pm_02 = null;
    target.tv_day_03 = null;
    target.edt_am_03 = null;
    target.edt_pm_03 = null;
    target.tv_day_04 = null;
    target.edt_am_04 = null;
    target.edt_pm_04 = null;
    target.tv_day_05 = null;
    target.edt_am_05 = null;
    target.edt_pm_05 = null;
    target.tv_day_06 = null;
    target.edt_am_06 = null;
    target.edt_pm_06 = null;
    target.tv_day_07 = null;
    target.edt_am_07 = null;
    target.edt_pm_07 = null;
  }
}
