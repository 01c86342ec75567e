/*
 * Binds each view field of InformationSearchActivity to its view in the given source by ID, and
 * clears those fields again on unbind. The base binding handles the inherited fields first. This
 * class keeps the target so unbind can null its fields and detect a second call.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;

public class InformationSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
    private InformationSearchActivity target;

    @UiThread
    public InformationSearchActivity_ViewBinding(InformationSearchActivity target, View source) {
        super(target, source);

        // The target is kept only so unbind can reach the fields; unbind nulls it to mark the
        // bindings as cleared.
        this.target = target;
        // findRequiredViewAsType throws an exception naming the quoted field if the view is
        // missing or of another type, so the layout must hold every one of these IDs.
        target.ibtn_back = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtn_back'", ImageButton.class);
        target.ibtn_del = Utils.findRequiredViewAsType(source, R.id.ibtn_del, "field 'ibtn_del'", ImageButton.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        // Each ID must match the @BindView on the same field.
        target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
        target.rl_history = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rl_history'", RelativeLayout.class);
        target.ibtn_clear = Utils.findRequiredViewAsType(source, R.id.ibtn_clear, "field 'ibtn_clear'", ImageButton.class);
        target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
        target.rl_result = Utils.findRequiredViewAsType(source, R.id.rl_result, "field 'rl_result'", RelativeLayout.class);
        target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
        // The field rv_list is bound to the listView ID, not to an ID of its own name.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.listView, "field 'rv_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        InformationSearchActivity target = this.target;
        // A second unbind finds the target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.ibtn_back = null;
        target.ibtn_del = null;
        target.tv_search = null;
        target.edt_search = null;
        target.rl_history = null;
        target.ibtn_clear = null;
        target.rv_history = null;
        target.rl_result = null;
        target.ll_nodata = null;
        target.rv_list = null;

        // The base fields are cleared last, after this class's own.
        super.unbind();
    }
}
