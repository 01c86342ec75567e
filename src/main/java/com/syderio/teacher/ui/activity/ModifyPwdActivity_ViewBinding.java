/*
 * Binds ModifyPwdActivity's nine annotated views by resource id once the base class has bound its
 * own views, and clears them again in unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.CountDownTextView;

public class ModifyPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ModifyPwdActivity target;

    @UiThread
    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is absent from the inflated
        // layout or is of the wrong view class. The quoted field name is used in that error
        // message.
        target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
        target.edt_verification_code = Utils.findRequiredViewAsType(source, R.id.edt_verification_code, "field 'edt_verification_code'", EditText.class);
        target.edt_secret1 = Utils.findRequiredViewAsType(source, R.id.edt_secret1, "field 'edt_secret1'", EditText.class);
        target.edt_secret2 = Utils.findRequiredViewAsType(source, R.id.edt_secret2, "field 'edt_secret2'", EditText.class);
        target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", CountDownTextView.class);
        target.view_05 = Utils.findRequiredViewAsType(source, R.id.view_05, "field 'view_05'", ImageView.class);
        target.view_07 = Utils.findRequiredViewAsType(source, R.id.view_07, "field 'view_07'", ImageView.class);
        target.iv_secret = Utils.findRequiredViewAsType(source, R.id.iv_secret, "field 'iv_secret'", ImageView.class);
        target.iv_secret2 = Utils.findRequiredViewAsType(source, R.id.iv_secret2, "field 'iv_secret2'", ImageView.class);
    }

    @Override
    public void unbind() {
        ModifyPwdActivity target = this.target;
        // Because the target is nulled here, a second unbind throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_phone = null;
        target.edt_verification_code = null;
        target.edt_secret1 = null;
        target.edt_secret2 = null;
        target.tv_code = null;
        target.view_05 = null;
        target.view_07 = null;
        target.iv_secret = null;
        target.iv_secret2 = null;

        // The subclass fields are cleared first, and the base class then releases its own
        // bindings.
        super.unbind();
    }
}
