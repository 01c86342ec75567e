/*
 * Fills the view fields of a ReplyAddFragment from its inflated layout when constructed, and nulls
 * them again in unbind. Utils.findRequiredViewAsType looks up each id, casts the view to the given
 * class and uses the quoted field name in its error when the view is missing or of another type.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;

public class ReplyAddFragment_ViewBinding implements Unbinder {
    private ReplyAddFragment target;

    @UiThread
    public ReplyAddFragment_ViewBinding(ReplyAddFragment target, View source) {
        this.target = target;

        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        target.tv_03 = Utils.findRequiredViewAsType(source, R.id.tv_03, "field 'tv_03'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ReplyAddFragment target = this.target;
        // target is cleared before the fields, so a second unbind fails with IllegalStateException
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.editText = null;

        target.tv_num = null;

        target.btnSubmit = null;

        target.tv_03 = null;
        target.recyclerView = null;
        target.recyclerView2 = null;
    }
}
