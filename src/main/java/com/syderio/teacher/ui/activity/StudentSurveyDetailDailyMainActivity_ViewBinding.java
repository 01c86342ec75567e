/*
 * Finds the calendar, grouped list, arrow row and date label of
 * StudentSurveyDetailDailyMainActivity in the layout by ID when constructed. unbind sets those
 * four fields to null and then hands over to BaseActivity_ViewBinding.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.group.GroupRecyclerView;
import com.haibin.calendarview.CalendarView;

public class StudentSurveyDetailDailyMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentSurveyDetailDailyMainActivity target;

  @UiThread
  public StudentSurveyDetailDailyMainActivity_ViewBinding(
      StudentSurveyDetailDailyMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.mCalendarView, "field 'mCalendarView'", CalendarView.class);
    // The view with ID recyclerView is stored in the field named refreshRecyclerView and must be a
    // GroupRecyclerView, or the lookup throws with that field name in the message.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'refreshRecyclerView'", GroupRecyclerView.class);
    target.ll_arrow = Utils.findRequiredViewAsType(source, R.id.ll_arrow, "field 'll_arrow'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentSurveyDetailDailyMainActivity target = this.target;
    // A second unbind throws, because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
    target.refreshRecyclerView = null;
    target.ll_arrow = null;
    target.tv_date = null;

    super.unbind();
  }
}
