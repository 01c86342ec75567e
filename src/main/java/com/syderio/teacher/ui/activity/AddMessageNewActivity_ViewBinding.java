/*
 * Connects AddMessageNewActivity to its layout. The constructor looks up the RecyclerView, date
 * TextView, arrow LinearLayout and submit Button in source by id and stores them in the activity's
 * fields. unbind nulls those same four fields and the stored target before the base binding
 * unbinds.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;

public class AddMessageNewActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddMessageNewActivity target;

    @UiThread
    public AddMessageNewActivity_ViewBinding(AddMessageNewActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws when a view with that id is absent or has another type, so
        // the layout must contain all four views.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.ll_arrow = Utils.findRequiredViewAsType(source, R.id.ll_arrow, "field 'll_arrow'", LinearLayout.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    }

    @Override
    public void unbind() {
        AddMessageNewActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.recyclerView = null;
            target.tv_date = null;
            target.ll_arrow = null;
            target.btnSubmit = null;
            super.unbind();
            return;
        }
        // Reaching here means unbind already ran once for this binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
