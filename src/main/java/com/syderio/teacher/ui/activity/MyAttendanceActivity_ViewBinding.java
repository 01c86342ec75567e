/*
 * Binds MyAttendanceActivity's calendar, record list, profile views, date label and month arrows
 * by id after the base binding has run. unbind later nulls each of these fields so the activity no
 * longer holds views after teardown.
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
import com.makeramen.roundedimageview.RoundedImageView;

public class MyAttendanceActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyAttendanceActivity target;

    @UiThread
    public MyAttendanceActivity_ViewBinding(MyAttendanceActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent from the inflated layout or the view is not of
        // the expected class. The quoted field name is used in that error.
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'refreshRecyclerView'", GroupRecyclerView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
        target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
        target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyAttendanceActivity target = this.target;
        // The target is nulled on the first call, so calling unbind twice raises an
        // IllegalStateException rather than silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCalendarView = null;
        target.refreshRecyclerView = null;
        target.tv_name = null;
        target.tv_class = null;
        target.tv_date = null;
        target.iv_head = null;
        target.ll_right = null;
        target.ll_left = null;

        // Runs last so the base class releases its own bindings only after this class's fields are
        // cleared.
        super.unbind();
    }
}
