/*
 * Copies the list, refresh layout, title, icon, overlay container and blinking image views from
 * the inflated layout into StudentBindConfirmActivity's fields, and clears them on unbind. The
 * base binding runs first, and unbind() nulls this class's fields before the base class clears its
 * own.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * Binds the six views of StudentBindConfirmActivity. This activity's layout must declare views
 * with the ll_top and image ids.
 */
public class StudentBindConfirmActivity_ViewBinding extends BaseActivity_ViewBinding {

    private StudentBindConfirmActivity target;

    @UiThread
    public StudentBindConfirmActivity_ViewBinding(StudentBindConfirmActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws IllegalStateException when the id is absent or the view has another
        // type, and the quoted field name goes into that message.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", RelativeLayout.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    }

    @Override
    public void unbind() {
        StudentBindConfirmActivity target = this.target;
        // target is nulled on the first unbind(), so calling it twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.swipeRefreshLayout = null;
        target.imageView = null;
        target.textView = null;
        target.ll_top = null;
        // Clearing image here is why the activity's handler checks image for null before toggling
        // it.
        target.image = null;

        super.unbind();
    }
}
