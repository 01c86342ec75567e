/*
 * Binds the student-picking activity's single RecyclerView field from the source view after the
 * base binding. It throws if the id is missing or the view is not a RecyclerView. unbind clears
 * the field before the base class unbinds, and a second unbind throws.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class SelectStudentsMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SelectStudentsMainActivity target;

    @UiThread
    public SelectStudentsMainActivity_ViewBinding(SelectStudentsMainActivity target, View source) {
        super(target, source);
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectStudentsMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling this.target first is what makes any repeated unbind fail at the check above.
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
