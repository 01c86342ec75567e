/*
 * Connects AddMessageContentMainActivity to its layout. The constructor looks up the editText view
 * in source and stores it in the activity's edt_content field. unbind clears that field and the
 * stored target before the base binding unbinds.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class AddMessageContentMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddMessageContentMainActivity target;

    @UiThread
    public AddMessageContentMainActivity_ViewBinding(AddMessageContentMainActivity target, View source) {
        super(target, source);
        this.target = target;
        target.edt_content = Utils.findRequiredViewAsType(source, R.id.editText, "field 'edt_content'", EditText.class);
    }

    @Override
    public void unbind() {
        AddMessageContentMainActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.edt_content = null;
            super.unbind();
            return;
        }
        // A second unbind call finds target already null and fails here instead of unbinding
        // twice.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
