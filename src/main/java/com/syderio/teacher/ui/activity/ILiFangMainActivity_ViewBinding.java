/*
 * Binds ILiFangMainActivity's two RelativeLayout tiles by id and releases them on unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class ILiFangMainActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ILiFangMainActivity target;

    @UiThread
    public ILiFangMainActivity_ViewBinding(ILiFangMainActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws if either id is absent from the layout or its view is not a RelativeLayout.
        target.rl_01 = Utils.findRequiredViewAsType(source, R.id.rl_01, "field 'rl_01'", RelativeLayout.class);
        target.rl_02 = Utils.findRequiredViewAsType(source, R.id.rl_02, "field 'rl_02'", RelativeLayout.class);
    }

    /**
     * A second call throws because target is already null; the fields are cleared before the base
     * class unbinds.
     */
    @Override
    public void unbind() {
        ILiFangMainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rl_01 = null;
        target.rl_02 = null;
        super.unbind();
    }
}
