/*
 * Binds the class task screen's refresh layout, recycler, image and text, floating button and
 * delete text from a layout root, and releases them on unbind. The base binding is set up first
 * and torn down last, and a second unbind throws.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.DragFloatActionButton;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AlbumMadeClassTaskMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and nulled by unbind, which is how a repeated unbind is detected.
     */
    private AlbumMadeClassTaskMainActivity activity;

    @UiThread
    public AlbumMadeClassTaskMainActivity_ViewBinding(AlbumMadeClassTaskMainActivity target, View source) {
        super(target, source);

        this.activity = target;
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", RefreshLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_disright, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'textView'", TextView.class);
        // The fab view must be a DragFloatActionButton or a subclass, or the lookup throws
        // IllegalStateException naming field 'fab'.
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", DragFloatActionButton.class);
        target.tv_title_delete = Utils.findRequiredViewAsType(source, R.id.tv_title_delete, "field 'tv_title_delete'", TextView.class);
    }
    @Override
    public void unbind() {
        AlbumMadeClassTaskMainActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Released first so the binding stops referencing the activity before its view fields
            // are cleared.
            this.activity = null;
            target.swipeRefreshLayout = null;
            target.recycleView = null;
            target.imageView = null;
            target.textView = null;
            target.fab = null;
            target.tv_title_delete = null;
            super.unbind();
        }
    }
}
