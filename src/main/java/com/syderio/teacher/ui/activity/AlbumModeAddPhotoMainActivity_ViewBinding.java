/*
 * Butter Knife binding that fills the batch-upload activity's grid and two counter labels from the
 * inflated view tree and nulls them on unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class AlbumModeAddPhotoMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AlbumModeAddPhotoMainActivity target;

    @UiThread
    public AlbumModeAddPhotoMainActivity_ViewBinding(AlbumModeAddPhotoMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when an id is missing or the view has another type, so the
        // layout must have all three views.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.tv_remain_count = Utils.findRequiredViewAsType(source, R.id.tv_remain_count, "field 'tv_remain_count'", TextView.class);
    }

    @Override
    public void unbind() {
        AlbumModeAddPhotoMainActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these references stops the activity from keeping the views after unbind; the
        // base binding is released last.
        target.recyclerView = null;
        target.tv_count = null;
        target.tv_remain_count = null;

        super.unbind();
    }
}
