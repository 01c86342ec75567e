/*
 * Looks up ReplyRecordActivity's five bound views in the inflated source view and stores them in
 * its fields, then sets them to null in unbind. findRequiredViewAsType throws if an id is missing
 * or has the wrong view type, while view_line only has to exist.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.RefreshRecyclerView;
import com.syderio.teacher.R;

public class ReplyRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ReplyRecordActivity target;

    @UiThread
    public ReplyRecordActivity_ViewBinding(ReplyRecordActivity target, View source) {
        // The base binding assigns the BaseActivity fields before this class assigns its own.
        super(target, source);
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source,
                R.id.refresh_layout,
                "field 'swipeRefreshLayout'",
                SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source,
                R.id.recycler_view,
                "field 'recyclerView'",
                RefreshRecyclerView.class);
        target.imageView = Utils.findRequiredViewAsType(source,
                R.id.iv_default,
                "field 'imageView'",
                AppCompatImageView.class);
        target.textView = Utils.findRequiredViewAsType(source,
                R.id.tv_default,
                "field 'textView'",
                TextView.class);
        target.view_line = Utils.findRequiredView(source,
                R.id.view_line,
                "field 'view_line'");
    }

    @Override
    public void unbind() {
        ReplyRecordActivity target = this.target;
        // Unbinding can happen only once, because target is set to null here and a second call
        // throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.imageView = null;
        target.textView = null;
        target.view_line = null;

        // This class clears its own fields first, and the base class clears the inherited ones
        // last.
        super.unbind();
    }
}
