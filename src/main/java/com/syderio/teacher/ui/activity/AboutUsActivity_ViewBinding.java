/*
 * Butter Knife binding for AboutUsActivity that injects its nine view fields. The constructor
 * calls the base binding, records the target, then looks up each required view by id and assigns
 * it to the matching field. unbind releases them in the reverse direction and guards against being
 * called twice. The view types here must match the field declarations in AboutUsActivity and the
 * ids in its layout.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class AboutUsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AboutUsActivity target;

    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        // The base binding runs first, so fields declared in BaseActivity are bound before these.
        super(target, source);

        this.target = target;

        // Each lookup throws if its id is missing or the view is not the stated type, naming the
        // field in the message.
        target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);

        target.tv_version2 = Utils.findRequiredViewAsType(source, R.id.tv_version2, "field 'tv_version2'", TextView.class);
        target.tv_version3 = Utils.findRequiredViewAsType(source, R.id.tv_version3, "field 'tv_version3'", TextView.class);


        target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
        target.rl_about = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rl_about'", RelativeLayout.class);
        target.rl_version = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rl_version'", RelativeLayout.class);
        target.contact_us = Utils.findRequiredViewAsType(source, R.id.contact_us, "field 'contact_us'", RelativeLayout.class);
        target.tv_private_01 = Utils.findRequiredViewAsType(source, R.id.tv_private_01, "field 'tv_private_01'", TextView.class);
        target.tv_private_02 = Utils.findRequiredViewAsType(source, R.id.tv_private_02, "field 'tv_private_02'", TextView.class);

    }

    @Override
    public void unbind() {
        AboutUsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // this.target is cleared before the fields are nulled, so a repeated unbind hits the
            // IllegalStateException above. super.unbind runs last.
            this.target = null;

            target.tv_version = null;
            target.tv_version2 = null;
            target.tv_version3 = null;
            target.tv_top = null;
            target.rl_about = null;
            target.rl_version = null;
            target.contact_us = null;
            target.tv_private_01 = null;
            target.tv_private_02 = null;


            // super.unbind clears the base fields after this class has nulled its own.
            super.unbind();

        }
    }
}
