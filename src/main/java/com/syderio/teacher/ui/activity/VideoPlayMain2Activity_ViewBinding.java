/*
 * Binds the three views the activity marks with @BindView. It finds each required view in source
 * by id and assigns it to the activity's field, after the base binding has run. unbind clears
 * those fields and then the base ones, and a second unbind throws IllegalStateException.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.kyleduo.switchbutton.SwitchButton;

public class VideoPlayMain2Activity_ViewBinding extends BaseActivity_ViewBinding {
    private VideoPlayMain2Activity target;

    @UiThread
    public VideoPlayMain2Activity_ViewBinding(com.syderio.teacher.ui.activity.VideoPlayMain2Activity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the field in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.sb_text = Utils.findRequiredViewAsType(source, R.id.sb_text, "field 'sb_text'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        com.syderio.teacher.ui.activity.VideoPlayMain2Activity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated unbind fails the check above.
        this.target = null;
        target.mRecyclerView = null;
        target.ll_back = null;
        target.sb_text = null;
        super.unbind();
    }
}
