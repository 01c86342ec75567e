/*
 * Fills SchoolActivityAllListFragment's refresh layout, list, image and text fields from its
 * layout on construction and nulls them in unbind. Each lookup fails with the quoted field name if
 * the id is missing or the view has another type.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.syderio.teacher.R;

public class SchoolActivityAllListFragment_ViewBinding implements Unbinder {
    private SchoolActivityAllListFragment target;

    @UiThread
    public SchoolActivityAllListFragment_ViewBinding(SchoolActivityAllListFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", RefreshLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycleView'", RecyclerView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SchoolActivityAllListFragment target = this.target;
        // Clearing target first makes a second unbind throw IllegalStateException instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recycleView = null;
        target.imageView = null;
        target.textView = null;
    }
}
