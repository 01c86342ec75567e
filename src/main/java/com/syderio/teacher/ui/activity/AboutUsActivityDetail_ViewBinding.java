/*
 * Butter Knife binding for AboutUsActivityDetail. The constructor lets the base binding run first,
 * then assigns the icon and label fields by view id. unbind clears this.target before nulling
 * those fields and calling super.unbind, so a second call throws IllegalStateException.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;

public class AboutUsActivityDetail_ViewBinding extends BaseActivity_ViewBinding {
    private AboutUsActivityDetail target;

    @UiThread
    public AboutUsActivityDetail_ViewBinding(AboutUsActivityDetail target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or has the wrong type;
        // the quoted field name is used in that message.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'imageView'", ImageView.class);
        target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutUsActivityDetail target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.imageView = null;
            target.tv_1 = null;
            super.unbind();

        }
    }
}
