/*
 * Binds the five form views of AttendanceResignActivity with ButterKnife by id. The base binding
 * runs first, and then the views are assigned to the activity's fields. A missing id or a wrong
 * widget class makes the constructor throw. A second call to unbind throws IllegalStateException,
 * because target is already null.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class AttendanceResignActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AttendanceResignActivity target;

    @UiThread
    public AttendanceResignActivity_ViewBinding(AttendanceResignActivity target, View source) {
        super(target,source);

        this.target = target;

        target.tv_people = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tv_people'", TextView.class);
        target.tv_item = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tv_item'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.edt_reason = Utils.findRequiredViewAsType(source, R.id.edt_reason, "field 'edt_reason'", EditText.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    }

    @Override
    public void unbind() {
        AttendanceResignActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // These references are cleared before the base binding releases its own views.
        target.tv_people = null;
        target.tv_item = null;
        target.tv_time = null;
        target.edt_reason = null;
        target.btn_submit = null;

        super.unbind();
    }
}
