/*
 * Fills AlbumAIMainActivity's text view, refresh layout and recycler from a layout root after the
 * base binding has run, and clears them on unbind before the base unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AlbumAIMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Null after unbind, so a second unbind throws instead of silently doing nothing.
     */
    private AlbumAIMainActivity activity;

    @UiThread
    public AlbumAIMainActivity_ViewBinding(AlbumAIMainActivity target, View source) {
        super(target, source);

        this.activity = target;
        target.tv_in_auto_fit = Utils.findRequiredViewAsType(source, R.id.tv_in_auto_fit, "field 'tv_in_auto_fit'", TextView.class);
        // The refresh_layout view must be a RefreshLayout, otherwise the lookup throws
        // IllegalStateException.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", RefreshLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AlbumAIMainActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Dropped before the fields are cleared, so a repeated call hits the null check above.
            this.activity = null;
            target.tv_in_auto_fit = null;
            target.swipeRefreshLayout = null;
            target.recycleView = null;
            super.unbind();
        }
    }
}
