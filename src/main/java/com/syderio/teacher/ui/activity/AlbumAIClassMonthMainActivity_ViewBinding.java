/*
 * Connects the month screen's container, four action rows and count label to views in a layout
 * root, and detaches them later. The constructor lets the base binding do its own lookups first,
 * then finds each view by id. unbind clears these fields before handing off to the base, and it
 * works only once per binding.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class AlbumAIClassMonthMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held only so unbind can reach the target; null means the bindings were already cleared.
     */
    private AlbumAIClassMonthMainActivity activity;

    @UiThread
    public AlbumAIClassMonthMainActivity_ViewBinding(AlbumAIClassMonthMainActivity target, View source) {
        super(target, source);

        this.activity = target;
        // Each lookup throws IllegalStateException naming the quoted field if the id is missing
        // from source or the view has another type, so a layout without fl_media fails here rather
        // than later.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.fl_media, "field 'mContainer'", ViewGroup.class);
        target.rl_download = Utils.findRequiredViewAsType(source, R.id.rl_download, "field 'rl_download'", RelativeLayout.class);
        target.rl_down = Utils.findRequiredViewAsType(source, R.id.rl_down, "field 'rl_down'", RelativeLayout.class);
        target.rl_delete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
        target.rl_transfer = Utils.findRequiredViewAsType(source, R.id.rl_transfer, "field 'rl_transfer'", RelativeLayout.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    }

    @Override
    public void unbind() {
        AlbumAIClassMonthMainActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            target.mContainer = null;
            target.rl_download = null;
            target.rl_down = null;
            target.rl_delete = null;
            target.rl_transfer = null;
            target.tv_count = null;
            super.unbind();
        }
    }
}
