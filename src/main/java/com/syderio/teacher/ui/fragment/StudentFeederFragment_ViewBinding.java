/*
 * Connects the fragment's annotated view fields to the inflated layout: the constructor fills each
 * field by id, and unbind clears them again. Each lookup is required, so a missing id or wrong
 * view type fails at bind time with a message naming the field.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.widget.gallery_viewpager.InfiniteViewPager;

public class StudentFeederFragment_ViewBinding implements Unbinder {
    private StudentFeederFragment target;

    @UiThread
    public StudentFeederFragment_ViewBinding(StudentFeederFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", InfiniteViewPager.class);
        target.guide_ll_point = Utils.findRequiredViewAsType(source, R.id.guide_ll_point, "field 'guide_ll_point'", LinearLayout.class);
        target.iv_no_msg = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'iv_no_msg'", AppCompatImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudentFeederFragment target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the old view hierarchy.
        target.viewPager = null;
        target.guide_ll_point = null;
        target.iv_no_msg = null;
        target.tv_no = null;
        target.iv_add = null;
    }
}
