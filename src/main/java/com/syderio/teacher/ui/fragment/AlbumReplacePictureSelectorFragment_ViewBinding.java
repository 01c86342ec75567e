/*
 * Connects AlbumReplacePictureSelectorFragment's refresh layout, grid and empty-state image and
 * text to the views found by id in the inflated layout, and sets them back to null on unbind.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AlbumReplacePictureSelectorFragment_ViewBinding implements Unbinder {
    private AlbumReplacePictureSelectorFragment target;

    /**
     * Each lookup throws if its id is missing from the layout or the view is not of the expected
     * type, naming the field in the message.
     */
    @UiThread
    public AlbumReplacePictureSelectorFragment_ViewBinding(AlbumReplacePictureSelectorFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", RefreshLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycleView'", RecyclerView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before the fields makes a second unbind call throw; afterwards the
        // fragment holds no references to the old layout's views.
        AlbumReplacePictureSelectorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recycleView = null;
        target.imageView = null;
        target.textView = null;
    }
}
