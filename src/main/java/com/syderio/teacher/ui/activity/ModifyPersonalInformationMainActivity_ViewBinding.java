/*
 * Binds the edit field and its clear icon for the profile-edit activity after the base class
 * bindings, and sets both to null on unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;

public class ModifyPersonalInformationMainActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ModifyPersonalInformationMainActivity activity;



    /**
     * Each lookup fails, naming the field, if the id is absent or the view has another type.
     */
    @UiThread
    public ModifyPersonalInformationMainActivity_ViewBinding(ModifyPersonalInformationMainActivity activity, View view) {
        super(activity, view);
        this.activity = activity;
        activity.edt =  Utils.findRequiredViewAsType(view, R.id.edt, "field 'edt'", EditText.class);
        activity.image =  Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", AppCompatImageView.class);
    }

    /**
     * unbind works once. A second call throws because the activity reference was already cleared.
     */
    @Override
    public void unbind() {
        ModifyPersonalInformationMainActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.edt = null;
        activity.image = null;
        super.unbind();
    }
}
