/*
 * Looks up IntentParentDetailActivity's form views in the source by ID, assigns them to its
 * fields, and nulls them on unbind. Inherited fields are handled by the base binding at both ends.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class IntentParentDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private IntentParentDetailActivity target;

    @UiThread
    public IntentParentDetailActivity_ViewBinding(IntentParentDetailActivity target, View source) {
        super(target, source);

        // Stored for unbind, which nulls it to flag the bindings as cleared.
        this.target = target;
        target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
        // The phone field binds to the mEtPhone ID, unlike the other fields, whose IDs match their
        // names; a missing or differently typed view throws an exception naming the field.
        target.edt_phone = Utils.findRequiredViewAsType(source, R.id.mEtPhone, "field 'edt_phone'", EditText.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
        target.tv_parent = Utils.findRequiredViewAsType(source, R.id.tv_parent, "field 'tv_parent'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_noRecord = Utils.findRequiredViewAsType(source, R.id.tv_noRecord, "field 'tv_noRecord'", TextView.class);
        target.rv_record = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rv_record'", RecyclerView.class);
        target.btn_addRecord = Utils.findRequiredViewAsType(source, R.id.btn_addRecord, "field 'btn_addRecord'", Button.class);
        target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    }

    @Override
    public void unbind() {
        IntentParentDetailActivity target = this.target;
        // A repeated unbind throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.edt_name = null;
        target.edt_phone = null;
        target.tv_sex = null;
        target.tv_birthday = null;
        target.tv_parent = null;
        target.tv_status = null;
        target.tv_noRecord = null;
        target.rv_record = null;
        target.btn_addRecord = null;
        target.btn_save = null;

        // The base fields are released after this class's fields.
        super.unbind();
    }
}
