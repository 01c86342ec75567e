/*
 * Assigns the fragment's swipeRefreshLayout and refreshRecyclerView from the views with the same
 * ids, checking that each exists and has the expected type. unbind clears both fields so the
 * fragment no longer holds the views.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class ClassNoticeMessageFragment_ViewBinding implements Unbinder {
    private ClassNoticeMessageFragment target;

    @UiThread
    public ClassNoticeMessageFragment_ViewBinding(ClassNoticeMessageFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassNoticeMessageFragment target = this.target;
        // unbind works only once: after the first call target is null, and a repeat throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.refreshRecyclerView = null;
    }
}
