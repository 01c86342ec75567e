/*
 * Binds the content field, counter text and save button of IntentParentDetailAddLogActivity by ID
 * and nulls them on unbind. Inherited fields are handled by the base binding.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class IntentParentDetailAddLogActivity_ViewBinding extends BaseActivity_ViewBinding {
    private IntentParentDetailAddLogActivity target;

    @UiThread
    public IntentParentDetailAddLogActivity_ViewBinding(IntentParentDetailAddLogActivity target, View source) {
        super(target, source);

        this.target = target;
        // edt_content binds to the editText ID; a missing or differently typed view throws an
        // exception naming the field.
        target.edt_content = Utils.findRequiredViewAsType(source, R.id.editText, "field 'edt_content'", EditText.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    }

    @Override
    public void unbind() {
        IntentParentDetailAddLogActivity target = this.target;
        if (target == null) {
            // A repeated unbind throws instead of clearing twice.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.edt_content = null;
        target.tv_count = null;
        target.btn_save = null;

        super.unbind();
    }
}
