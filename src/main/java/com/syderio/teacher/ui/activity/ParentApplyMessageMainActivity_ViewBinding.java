/*
 * Binds the activity's tab layout and pager fields from its root view, and clears them again on
 * unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.teacher.R;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 家长申请消息主页面 UI控制器
 */
public class ParentApplyMessageMainActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ParentApplyMessageMainActivity activity;

    /***
     * 申请控制器
     */
    @UiThread
    public ParentApplyMessageMainActivity_ViewBinding(ParentApplyMessageMainActivity activity, View view) {
        // The base binding runs first, then both fields are looked up. A missing view, or one of
        // the wrong type, fails here with an exception that names the field.
        super(activity, view);
        this.activity = activity;
        activity.smartTabLayout = Utils.findRequiredViewAsType(view, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
        activity.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // The first unbind sets activity to null, so a second call throws. Unbind is allowed once
        // per binding.
        ParentApplyMessageMainActivity target = activity;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.smartTabLayout = null;
        target.viewPager = null;
        super.unbind();
    }
}
