/*
 * Butter Knife view binding for BindParentMainActivity: the constructor looks up each annotated
 * view in source by id and stores it in the activity's package-visible field, and unbind clears
 * those fields again. The base binding handles the BaseActivity views, so it is entered first in
 * the constructor and last in unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public class BindParentMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Bound activity; null after unbind, which is how a second unbind is detected.
     */
    private BindParentMainActivity target;

    @UiThread
    public BindParentMainActivity_ViewBinding(BindParentMainActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws, naming the field with this description, when the id is
        // missing from the layout or the view has another type.
        target.rl_01 = Utils.findRequiredViewAsType(source, R.id.rl_01, "field 'rl_01'", RelativeLayout.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
        target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
        target.iv_name = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'iv_name'", AppCompatImageView.class);
        target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
        target.iv_phone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'iv_phone'", AppCompatImageView.class);
        target.ll_relation = Utils.findRequiredViewAsType(source, R.id.ll_relation, "field 'll_relation'", LinearLayout.class);
        target.tv_relation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tv_relation'", TextView.class);
    }

    @Override
    public void unbind() {
        BindParentMainActivity target = this.target;
        // Calling unbind twice throws here instead of clearing fields on a released target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_01 = null;
        target.iv_head = null;
        target.btn_submit = null;
        target.edt_name = null;
        target.iv_name = null;
        target.edt_phone = null;
        target.iv_phone = null;
        target.ll_relation = null;
        target.tv_relation = null;

        // The subclass fields are cleared before the base class releases its own bindings.
        super.unbind();
    }
}
