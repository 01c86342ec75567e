/*
 * Binds MessageSetActivity's three SwitchButton fields to the inflated layout by view ID after the
 * base binding runs, failing if a view is missing. unbind sets them back to null and then releases
 * the base binding; a second call throws.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.suke.widget.SwitchButton;

public class MessageSetActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared in unbind; a null value means the bindings are already gone.
     */
    private MessageSetActivity activity;

    @UiThread
    public MessageSetActivity_ViewBinding(MessageSetActivity activity, View source) {
        super(activity, source);

        this.activity = activity;

        // Each lookup fails at bind time if the ID is missing or the view is not a SwitchButton.
        activity.switchButton01 = Utils.findRequiredViewAsType(source, R.id.switch_button_01, "field 'switchButton01'", SwitchButton.class);
        activity.switchButton02 = Utils.findRequiredViewAsType(source, R.id.switch_button_02, "field 'switchButton02'", SwitchButton.class);
        activity.switchButton03 = Utils.findRequiredViewAsType(source, R.id.switch_button_03, "field 'switchButton03'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        MessageSetActivity activity = this.activity;
        if (activity == null) {
            // Unbinding twice is reported as an error instead of being ignored.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.switchButton01 = null;
            activity.switchButton02 = null;
            activity.switchButton03 = null;
            super.unbind();
        }
    }
}
