/*
 * Attaches the eleven views of the video lesson screen to the activity's fields, looking each id
 * up in the given root view and casting it to the declared type, and detaches them again in
 * unbind. The base class binds and releases the parent's own views, so its constructor runs first
 * and its unbind last. One instance serves one bind, and a second unbind throws.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.CacheVideoView;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class VideoLessonMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VideoLessonMainActivity target;

    @UiThread
    public VideoLessonMainActivity_ViewBinding(VideoLessonMainActivity target, View source) {
        // Runs before the field lookups so the base views are bound first.
        super(target, source);

        this.target = target;

        // Each lookup fails with an exception naming the field if the layout lacks the id or the
        // view has another type, so a layout that drops any of these ids stops the screen when it
        // binds.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'mVideoView'", CacheVideoView.class);
        target.ll_open = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'll_open'", LinearLayout.class);
        target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tv_endDate = Utils.findRequiredViewAsType(source, R.id.tv_endDate, "field 'tv_endDate'", TextView.class);
        target.rl_status_bg = Utils.findRequiredViewAsType(source, R.id.rl_status_bg, "field 'rl_status_bg'", RelativeLayout.class);
        target.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", TextView.class);
        target.frame_class = Utils.findRequiredViewAsType(source, R.id.frame_class, "field 'frame_class'", FrameLayout.class);
        target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    }

    @Override
    public void unbind() {
        VideoLessonMainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared first, which is what sends a repeated unbind to the exception
            // above.
            this.target = null;

            // Every bound field is set back to null so the activity no longer holds the views
            // after unbinding.
            target.mVideoView = null;
            target.ll_open = null;
            target.tv_pay = null;
            target.refreshRecyclerView = null;
            target.swipeRefreshLayout = null;
            target.tv_endDate = null;
            target.rl_status_bg = null;
            target.tv_open = null;
            target.frame_class = null;
            target.tv_class_name = null;
            target.iv_logo = null;

            // The parent's views are released last, after this class's own fields.
            super.unbind();
        }
    }
}
