/*
 * Fills the activity's tab layout and pager fields from the inflated layout and nulls them on
 * unbind. Each lookup throws, naming the field, if the id is missing or the view has another type.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class LeaveRecordTeacherActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LeaveRecordTeacherActivity target;

    @UiThread
    public LeaveRecordTeacherActivity_ViewBinding(LeaveRecordTeacherActivity target, View source) {
        super(target, source);

        this.target = target;

        target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        LeaveRecordTeacherActivity target = this.target;
        // Clearing the target just after this check makes a second unbind throw instead of
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartTabLayout = null;
        target.viewPager = null;

        // The base binding is released only after this class's fields are cleared.
        super.unbind();
    }
}
