/*
 * Butter Knife view binding for SchoolNoticeListMainActivity. After the base binding, it looks up
 * the indicator, the pager and the toolbar "more" container by id and stores them in the activity.
 * unbind clears those fields and then runs the base unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.teacher.R;

public class SchoolNoticeListMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how repeated unbinding is detected.
     */
    private com.syderio.teacher.ui.activity.SchoolNoticeListMainActivity target;

    @UiThread
    public SchoolNoticeListMainActivity_ViewBinding(com.syderio.teacher.ui.activity.SchoolNoticeListMainActivity target, View source) {
        super(target, source);
        this.target = target;
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", ScrollIndicatorView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.rl_toolBar_more = Utils.findRequiredViewAsType(source, R.id.rl_toolBar_more, "field 'rl_toolBar_more'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        com.syderio.teacher.ui.activity.SchoolNoticeListMainActivity target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.indicatorView = null;
        target.viewPager = null;
        target.rl_toolBar_more = null;
        super.unbind();
    }
}
