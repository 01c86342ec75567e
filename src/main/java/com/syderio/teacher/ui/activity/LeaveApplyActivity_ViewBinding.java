/*
 * Connects LeaveApplyActivity's annotated fields to views in its layout and disconnects them
 * again. The constructor lets the base binding run first, then looks up each id in source and
 * casts the view to the field's type. unbind clears the fields, then lets the base class clean up,
 * and it may be called only once.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class LeaveApplyActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held so unbind can clear the fields; setting it to null on unbind marks the binding as used
     * up.
     */
    private LeaveApplyActivity target;

    @UiThread
    public LeaveApplyActivity_ViewBinding(LeaveApplyActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id
        // is not in source, so a layout missing one of these views fails here rather than on first
        // use.
        target.ll_type = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'll_type'", LinearLayout.class);
        target.tv_type_mame = Utils.findRequiredViewAsType(source, R.id.tv_type_mame, "field 'tv_type_mame'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        target.linearLayoutStart = Utils.findRequiredViewAsType(source, R.id.linearLayoutStart, "field 'linearLayoutStart'", LinearLayout.class);
        target.textViewStart = Utils.findRequiredViewAsType(source, R.id.textViewStart, "field 'textViewStart'", TextView.class);
        target.linearLayoutEnd = Utils.findRequiredViewAsType(source, R.id.linearLayoutEnd, "field 'linearLayoutEnd'", LinearLayout.class);
        target.textViewEnd = Utils.findRequiredViewAsType(source, R.id.textViewEnd, "field 'textViewEnd'", TextView.class);
        target.ll_target_01 = Utils.findRequiredViewAsType(source, R.id.ll_target_01, "field 'll_target_01'", LinearLayout.class);
        target.ll_target = Utils.findRequiredViewAsType(source, R.id.ll_target, "field 'll_target'", LinearLayout.class);
        target.tv_target_mame = Utils.findRequiredViewAsType(source, R.id.tv_target_mame, "field 'tv_target_mame'", TextView.class);
    }

    @Override
    public void unbind() {
        LeaveApplyActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views.
        target.ll_type = null;
        target.tv_type_mame = null;
        target.editText = null;
        target.btnSubmit = null;
        target.linearLayoutStart = null;
        target.textViewStart = null;
        target.linearLayoutEnd = null;
        target.textViewEnd = null;
        target.ll_target_01 = null;
        target.ll_target = null;
        target.tv_target_mame = null;

        // The base fields are cleared after this class's own fields.
        super.unbind();
    }
}
