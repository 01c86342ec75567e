/*
 * Binds the three views that MyClassMainActivity declares with @BindView, looking each up by id in
 * the inflated layout on top of the base activity bindings, and clears them again in unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.DragFloatActionButton;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class MyClassMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyClassMainActivity target;

    @UiThread
    public MyClassMainActivity_ViewBinding(MyClassMainActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if the id is missing or the view
        // has a different type.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'recycleView'", RefreshRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'floatingActionButton'", DragFloatActionButton.class);
    }

    @Override
    public void unbind() {
        MyClassMainActivity target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.swipeRefreshLayout = null;
        target.floatingActionButton = null;

        super.unbind();
    }

}
