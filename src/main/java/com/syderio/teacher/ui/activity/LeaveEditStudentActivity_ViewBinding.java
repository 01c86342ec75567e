/*
 * Binds LeaveEditStudentActivity's seven view fields to layout ids in the constructor and clears
 * them in unbind, which may run only once.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class LeaveEditStudentActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared on unbind so that a second call can be detected.
     */
    private LeaveEditStudentActivity target;

    @UiThread
    public LeaveEditStudentActivity_ViewBinding(LeaveEditStudentActivity target, View source) {
        super(target, source);

        this.target = target;

        // A missing id makes the lookup throw an IllegalStateException naming the quoted field, so
        // layout mismatches surface at bind time.
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        target.linearLayoutStart = Utils.findRequiredViewAsType(source, R.id.linearLayoutStart, "field 'linearLayoutStart'", LinearLayout.class);
        target.textViewStart = Utils.findRequiredViewAsType(source, R.id.textViewStart, "field 'textViewStart'", TextView.class);
        target.linearLayoutEnd = Utils.findRequiredViewAsType(source, R.id.linearLayoutEnd, "field 'linearLayoutEnd'", LinearLayout.class);
        target.textViewEnd = Utils.findRequiredViewAsType(source, R.id.textViewEnd, "field 'textViewEnd'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    }

    @Override
    public void unbind() {
        LeaveEditStudentActivity target = this.target;
        // A repeated unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.btnSubmit = null;
        target.linearLayoutStart = null;
        target.textViewStart = null;
        target.linearLayoutEnd = null;
        target.textViewEnd = null;
        target.tv_type = null;

        // Base bindings are released after this class's own fields.
        super.unbind();
    }
}
