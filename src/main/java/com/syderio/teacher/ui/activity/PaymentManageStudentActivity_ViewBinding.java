/*
 * Fills PaymentManageStudentActivity's indicator, pager and remind-button fields from its root
 * view, and sets them to null on unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.teacher.R;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;

public class PaymentManageStudentActivity_ViewBinding extends BaseActivity_ViewBinding {

    private PaymentManageStudentActivity activity;

    /***
     * 学生订单界面 UI 控制器
     */
    @UiThread
    public PaymentManageStudentActivity_ViewBinding(PaymentManageStudentActivity activity, View vieww) {
        super(activity, vieww);
        this.activity = activity;
        // Each lookup throws if its id is missing or the view has another type; indicatorView must
        // be a ScrollIndicatorView.
        activity.indicatorView = Utils.findRequiredViewAsType(vieww, R.id.indicatorView, "field 'indicatorView'", ScrollIndicatorView.class);
        activity.viewPager = Utils.findRequiredViewAsType(vieww, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        activity.tv_remind = Utils.findRequiredViewAsType(vieww, R.id.tv_remind, "field 'tv_remind'", TextView.class);
    }

    @Override
    public void unbind() {
        PaymentManageStudentActivity target = activity;
        // The first unbind sets activity to null, so calling unbind again throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.indicatorView = null;
        target.viewPager = null;
        target.tv_remind = null;
        super.unbind();
    }
}
