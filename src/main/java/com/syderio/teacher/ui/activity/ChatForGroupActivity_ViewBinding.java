/*
 * Binds the tv_net banner of ChatForGroupActivity from the source view after the base binding has
 * run, and clears it on unbind before the base unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class ChatForGroupActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChatForGroupActivity activity;

    public ChatForGroupActivity_ViewBinding(ChatForGroupActivity activity, View source) {
        super(activity, source);

        this.activity = activity;

        // findRequiredViewAsType fails if the layout lacks tv_net or the view is not a TextView.
        activity.tv_net = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tv_net'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatForGroupActivity activity = this.activity;
        // A second unbind throws because the first one nulls the activity reference.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.tv_net = null;

        super.unbind();
    }
}
