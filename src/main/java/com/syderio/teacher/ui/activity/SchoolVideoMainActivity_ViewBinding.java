/*
 * Connects the view fields of SchoolVideoMainActivity to the views in its layout and clears them
 * again. The constructor lets BaseActivity_ViewBinding bind the base fields first, then looks up
 * each id with Utils.findRequiredViewAsType, which throws when a view is missing or has the wrong
 * type. unbind clears the target and every field, so a second call throws IllegalStateException,
 * and the base unbind runs last.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.DragFloatActionButton;

public class SchoolVideoMainActivity_ViewBinding  extends BaseActivity_ViewBinding {
    /**
     * Holds the activity until unbind; null afterwards marks the binding as cleared.
     */
    private SchoolVideoMainActivity target;

    public SchoolVideoMainActivity_ViewBinding(SchoolVideoMainActivity schoolVideoMainActivity, View view) {
        super(schoolVideoMainActivity, view);
        this.target = schoolVideoMainActivity;
        // The quoted field name is used only in the error message when the lookup fails.
        schoolVideoMainActivity.mContainer = (ViewGroup) Utils.findRequiredViewAsType(view, R.id.fl_container, "field 'mContainer'", ViewGroup.class);
        schoolVideoMainActivity.rl_download = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.rl_download, "field 'rl_download'", RelativeLayout.class);
        schoolVideoMainActivity.rl_down = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.rl_down, "field 'rl_down'", RelativeLayout.class);
        schoolVideoMainActivity.rl_delete = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
        schoolVideoMainActivity.tv_count = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_count, "field 'tv_count'", TextView.class);
        schoolVideoMainActivity.floatingActionButton = (DragFloatActionButton) Utils.findRequiredViewAsType(view, R.id.fab, "field 'floatingActionButton'", DragFloatActionButton.class);
    }
    @Override
    public void unbind() {
        SchoolVideoMainActivity schoolVideoMainActivity = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (schoolVideoMainActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            schoolVideoMainActivity.mContainer = null;
            schoolVideoMainActivity.rl_download = null;
            schoolVideoMainActivity.rl_down = null;
            schoolVideoMainActivity.rl_delete = null;
            schoolVideoMainActivity.tv_count = null;
            schoolVideoMainActivity.floatingActionButton = null;
            // Runs after this class's fields are cleared, so the base class cleans up last.
            super.unbind();
        }
    }
}
