/*
 * Butter Knife binding that fills the activity's recycler view and swipe-refresh layout from the
 * inflated view tree and clears both again on unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class AlbumModeAddPhotoDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AlbumModeAddPhotoDetailMainActivity target;

    @UiThread
    public AlbumModeAddPhotoDetailMainActivity_ViewBinding(AlbumModeAddPhotoDetailMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, so
        // the layout must contain both views.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RefreshRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AlbumModeAddPhotoDetailMainActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        // Dropping the view references before super.unbind lets the base binding release its own
        // views last.
        target.swipeRefreshLayout = null;

        super.unbind();
    }
}
