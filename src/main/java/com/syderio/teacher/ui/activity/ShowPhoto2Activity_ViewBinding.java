/*
 * Connects the view fields of ShowPhoto2Activity to the views in its layout and clears them again.
 * The constructor lets BaseActivity_ViewBinding bind the base fields first, then finds each of the
 * five views with Utils.findRequiredViewAsType, which throws when a view is missing or has the
 * wrong type. unbind clears the target and all five fields, so a second call throws
 * IllegalStateException, and the base unbind runs last.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.PhotoViewPager;

public class ShowPhoto2Activity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the activity until unbind; null afterwards marks the binding as cleared.
     */
    private ShowPhoto2Activity target;

    public ShowPhoto2Activity_ViewBinding(ShowPhoto2Activity showPhoto2Activity, View view) {
        super(showPhoto2Activity, view);
        this.target = showPhoto2Activity;
        // The pager must be a PhotoViewPager in the layout, not a plain ViewPager, or this lookup
        // throws.
        showPhoto2Activity.viewPager = (PhotoViewPager) Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewPager'", PhotoViewPager.class);
        showPhoto2Activity.ll_point = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.ll_point, "field 'll_point'", LinearLayout.class);
        showPhoto2Activity.ll_more = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.ll_more, "field 'll_more'", LinearLayout.class);
        showPhoto2Activity.tv_pager = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_pager, "field 'tv_pager'", TextView.class);
        showPhoto2Activity.tv_point_count = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_point_count, "field 'tv_point_count'", TextView.class);
    }
    @Override
    public void unbind() {
        ShowPhoto2Activity showPhoto2Activity = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (showPhoto2Activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            showPhoto2Activity.viewPager = null;
            showPhoto2Activity.ll_point = null;
            showPhoto2Activity.ll_more = null;
            showPhoto2Activity.tv_pager = null;
            showPhoto2Activity.tv_point_count = null;
            super.unbind();
        }
    }
}
