/*
 * ButterKnife binding that assigns the activity's edt and image from the layout root after the
 * base class binds its views, and clears them again on unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;

public class AddMarkMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddMarkMainActivity target;

    @UiThread
    public AddMarkMainActivity_ViewBinding(AddMarkMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // The lookup fails with the quoted field name if the id is missing or has another view
        // type.
        target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditText.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        AddMarkMainActivity target = this.target;
        if (target != null) {
            // Clearing target first makes a second unbind take the else branch and throw.
            this.target = null;

            target.edt = null;
            target.image = null;

            super.unbind();
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
