/*
 * Fills the fragment's refresh layout, recycler view, image view and text view from the views with
 * ids refreshLayout, recyclerView, imageView and textView, and nulls all four on unbind. Each
 * lookup throws if its id is missing or the view has another type, so the fragment's layout must
 * contain all four.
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

import com.syderio.teacher.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ClassNoticeListFragment_ViewBinding implements Unbinder {
    private ClassNoticeListFragment target;

    @UiThread
    public ClassNoticeListFragment_ViewBinding(ClassNoticeListFragment target, View source) {
        this.target = target;

        // The lookup is typed as the RefreshLayout interface, so any view that implements it
        // satisfies this binding.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'swipeRefreshLayout'", RefreshLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycleView'", RecyclerView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassNoticeListFragment target = this.target;
        // A second call throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recycleView = null;
        target.imageView = null;
        target.textView = null;
    }
}
