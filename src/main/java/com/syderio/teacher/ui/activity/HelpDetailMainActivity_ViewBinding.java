/*
 * Binds HelpDetailMainActivity's title, content and recycler views by id from the source view and
 * clears them again on unbind; the base class handles the views it declares.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;

public class HelpDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {

    private HelpDetailMainActivity target;

    @UiThread
    public HelpDetailMainActivity_ViewBinding(HelpDetailMainActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    }

    /**
     * May run once: a second call finds target cleared and throws. The activity's fields are
     * nulled before the base class unbinds its own.
     */
    @Override
    public void unbind() {
        HelpDetailMainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_title = null;
        target.tv_content = null;
        target.recyclerView = null;
        super.unbind();
    }
}
