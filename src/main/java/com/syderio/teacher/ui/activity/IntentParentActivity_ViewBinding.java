/*
 * Binds IntentParentActivity's view fields to views in the source by ID and nulls them on unbind.
 * The base binding does the same for the inherited fields.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class IntentParentActivity_ViewBinding extends BaseActivity_ViewBinding {
    private IntentParentActivity target;

    @UiThread
    public IntentParentActivity_ViewBinding(IntentParentActivity target, View source) {
        super(target, source);

        // Kept for unbind; nulling it there is what makes a repeated unbind throw.
        this.target = target;
        // The refresh field uses the srl_refresh ID while the others match their names; any
        // missing or wrongly typed view makes the lookup throw with the quoted field name.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refresh'", SwipeRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
        target.tv_endTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tv_endTime'", TextView.class);
        target.tv_visitCount = Utils.findRequiredViewAsType(source, R.id.tv_visitCount, "field 'tv_visitCount'", TextView.class);
        target.tv_intentCount = Utils.findRequiredViewAsType(source, R.id.tv_intentCount, "field 'tv_intentCount'", TextView.class);
        target.tv_waitCount = Utils.findRequiredViewAsType(source, R.id.tv_waitCount, "field 'tv_waitCount'", TextView.class);
        target.tv_enrollment = Utils.findRequiredViewAsType(source, R.id.tv_enrollment, "field 'tv_enrollment'", TextView.class);
        target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        IntentParentActivity target = this.target;
        // Throws on a second call rather than clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.refresh = null;
        target.listView = null;
        target.tv_endTime = null;
        target.tv_visitCount = null;
        target.tv_intentCount = null;
        target.tv_waitCount = null;
        target.tv_enrollment = null;
        target.ll_nodata = null;
        // The base binding releases its own fields only after this class's fields are nulled.
        super.unbind();
    }
}
