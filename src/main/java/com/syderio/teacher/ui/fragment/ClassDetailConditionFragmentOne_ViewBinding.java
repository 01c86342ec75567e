/*
 * Connects the fragment's refreshRecyclerView field to the view with id refreshRecyclerView,
 * failing if that view is absent or is not a RefreshRecyclerView, and nulls the field again on
 * unbind.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class ClassDetailConditionFragmentOne_ViewBinding implements Unbinder {
    private ClassDetailConditionFragmentOne target;

    @UiThread
    public ClassDetailConditionFragmentOne_ViewBinding(ClassDetailConditionFragmentOne target,
            View source) {
        this.target = target;

        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassDetailConditionFragmentOne target = this.target;
        // Unbinding twice throws IllegalStateException, because the first call already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRecyclerView = null;
    }
}
