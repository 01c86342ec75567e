/*
 * Binds the fragment's refresh and list fields to the views with ids refresh and list inside the
 * given root view, and clears them again on unbind. findRequiredViewAsType fails if a view is
 * missing or has another type, so any layout change must keep both ids and types.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;

public class ChatGroupListFragment_ViewBinding implements Unbinder {
    private ChatGroupListFragment target;

    @UiThread
    public ChatGroupListFragment_ViewBinding(ChatGroupListFragment target, View source) {
        this.target = target;

        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatGroupListFragment target = this.target;
        // A second unbind finds target already null and throws, so unbind may run at most once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh = null;
        target.list = null;
    }
}
