/*
 * Assigns the task-detail screen's refresh layout, recycler, mode and date labels, image and text
 * from a layout root, and clears them on unbind. The base binding runs first in the constructor
 * and last in unbind, and unbind can be called only once.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AlbumMadeClassTaskDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AlbumMadeClassTaskDetailMainActivity activity;

    @UiThread
    public AlbumMadeClassTaskDetailMainActivity_ViewBinding(AlbumMadeClassTaskDetailMainActivity target, View source) {
        super(target, source);

        this.activity = target;
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", RefreshLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        target.tv_mode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tv_mode'", TextView.class);
        target.tv_date_1 = Utils.findRequiredViewAsType(source, R.id.tv_date_1, "field 'tv_date_1'", TextView.class);
        target.tv_date_2 = Utils.findRequiredViewAsType(source, R.id.tv_date_2, "field 'tv_date_2'", TextView.class);
        // The field iv_no_msg is filled from the view with id iv_disright, cast to
        // AppCompatImageView.
        target.iv_no_msg = Utils.findRequiredViewAsType(source, R.id.iv_disright, "field 'iv_no_msg'", AppCompatImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    }

    @Override
    public void unbind() {
        AlbumMadeClassTaskDetailMainActivity target = this.activity;
        if (target == null) {
            // Reached on a second unbind, because the first one nulls activity before releasing
            // the views.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            target.swipeRefreshLayout = null;
            target.recycleView = null;
            target.tv_mode = null;
            target.tv_date_1 = null;
            target.tv_date_2 = null;
            target.iv_no_msg = null;
            target.tv_no = null;
            // The base unbind is called last, after this class has released its own fields.
            super.unbind();
        }
    }
}
