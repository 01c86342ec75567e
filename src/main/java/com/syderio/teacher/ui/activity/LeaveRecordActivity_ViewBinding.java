package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class LeaveRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LeaveRecordActivity target;

    @UiThread
    public LeaveRecordActivity_ViewBinding(LeaveRecordActivity target, View source) {
        super(target, source);

        this.target = target;

        // Both views are required. A missing id or a wrong view type throws at bind time.
        target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        LeaveRecordActivity target = this.target;
        // A repeated unbind throws. Otherwise the fields are cleared before the base class
        // unbinds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartTabLayout = null;
        target.viewPager = null;

        super.unbind();
    }
}
