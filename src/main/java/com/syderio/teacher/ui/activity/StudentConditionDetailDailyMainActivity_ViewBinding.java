/*
 * Copies the calendar, month arrow, date header, content container and six text fields of
 * StudentConditionDetailDailyMainActivity out of the inflated layout, and clears them again on
 * unbind. The base binding resolves inherited views first; unbind() nulls these fields and then
 * calls the base unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.haibin.calendarview.CalendarView;

/**
 * Binds the ten views of StudentConditionDetailDailyMainActivity. The layout must declare a view
 * with the ll_content id.
 */
public class StudentConditionDetailDailyMainActivity_ViewBinding extends BaseActivity_ViewBinding {

    private StudentConditionDetailDailyMainActivity target;

    @UiThread
    public StudentConditionDetailDailyMainActivity_ViewBinding(StudentConditionDetailDailyMainActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup fails with IllegalStateException if its id is missing from the layout or the
        // view has another type, so every one of these ids must exist.
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.mCalendarView, "field 'mCalendarView'", CalendarView.class);
        target.ll_arrow = Utils.findRequiredViewAsType(source, R.id.ll_arrow, "field 'll_arrow'", LinearLayout.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.tv_01 = Utils.findRequiredViewAsType(source, R.id.tv_01, "field 'tv_01'", TextView.class);
        target.tv_02 = Utils.findRequiredViewAsType(source, R.id.tv_02, "field 'tv_02'", TextView.class);
        target.tv_03 = Utils.findRequiredViewAsType(source, R.id.tv_03, "field 'tv_03'", TextView.class);
        target.tv_04 = Utils.findRequiredViewAsType(source, R.id.tv_04, "field 'tv_04'", TextView.class);
        target.tv_05 = Utils.findRequiredViewAsType(source, R.id.tv_05, "field 'tv_05'", TextView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    }

    @Override
    public void unbind() {
        StudentConditionDetailDailyMainActivity target = this.target;
        // Clearing target first makes a second unbind() call throw instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCalendarView = null;
        target.ll_arrow = null;
        target.tv_date = null;
        target.ll_content = null;
        target.tv_01 = null;
        target.tv_02 = null;
        target.tv_03 = null;
        target.tv_04 = null;
        target.tv_05 = null;
        target.tv_no_data = null;

        // The base class is unbound last, after this class's own fields are gone.
        super.unbind();
    }
}
