/*
 * Butter Knife binding for the album totals screen: it assigns the refresh layout, list, count
 * labels, settings entries and floating button from the inflated view, and clears them in unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.DragFloatActionButton;

public class AlbumMadeTotalMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AlbumMadeTotalMainActivity target;

    @UiThread
    public AlbumMadeTotalMainActivity_ViewBinding(AlbumMadeTotalMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class; for
        // example, fab must be a DragFloatActionButton.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.tv_class_count = Utils.findRequiredViewAsType(source, R.id.tv_class_count, "field 'tv_class_count'", TextView.class);
        target.tv_student_count = Utils.findRequiredViewAsType(source, R.id.tv_student_count, "field 'tv_student_count'", TextView.class);
        target.tv_made_count = Utils.findRequiredViewAsType(source, R.id.tv_made_count, "field 'tv_made_count'", TextView.class);
        target.tv_buy_count = Utils.findRequiredViewAsType(source, R.id.tv_buy_count, "field 'tv_buy_count'", TextView.class);
        target.tv_school_set = Utils.findRequiredViewAsType(source, R.id.tv_school_set, "field 'tv_school_set'", TextView.class);
        target.iv_school_set = Utils.findRequiredViewAsType(source, R.id.iv_school_set, "field 'iv_school_set'", ImageView.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", DragFloatActionButton.class);
    }

    @Override
    public void unbind() {
        final AlbumMadeTotalMainActivity target = this.target;
        // Unbinding twice is rejected, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All nine view fields are cleared before the base binding releases its own.
        target.swipeRefreshLayout = null;
        target.recycleView = null;
        target.tv_class_count = null;
        target.tv_student_count = null;
        target.tv_made_count = null;
        target.tv_buy_count = null;
        target.tv_school_set = null;
        target.iv_school_set = null;
        target.fab = null;

        super.unbind();
    }
}
