/*
 * Butter Knife binding for the album publish screen. The constructor lets the base class bind its
 * views, then looks up each required view by id in the source view and assigns it to the activity
 * field of the same name. unbind clears those fields and must be called at most once.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.DragLinearView;
import com.syderio.teacher.R;

public class SchoolActivityAlbumAddMainActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Activity whose fields are filled; unbind sets it to null to mark the binding as released.
     */
    private SchoolActivityAlbumAddMainActivity target;

    @UiThread
    public SchoolActivityAlbumAddMainActivity_ViewBinding(SchoolActivityAlbumAddMainActivity target, View source) {
        super(target,source);
        this.target = target;
        // findRequiredViewAsType throws if the id is absent from the source view or the view is
        // not of the given type, naming the field in the message.
        target.dragLinearView = Utils.findRequiredViewAsType(source,
                R.id.dragLinearView,"field 'dragLinearView'",DragLinearView.class);
        target.tv_tag_name = Utils.findRequiredViewAsType(source,
                R.id.tv_tag_name,"field 'tv_tag_name'", TextView.class);
        target.tv_cancel_upload = Utils.findRequiredViewAsType(source,
                R.id.tv_cancel_upload,"field 'tv_cancel_upload'",TextView.class);
        target.tv_submit_upload = Utils.findRequiredViewAsType(source,
                R.id.tv_submit_upload,"field 'tv_submit_upload'",TextView.class);
        target.edt_describe = Utils.findRequiredViewAsType(source,
                R.id.edt_describe,"field 'edt_describe'",EditText.class);
        target.edt_title_name = Utils.findRequiredViewAsType(source,
                R.id.edt_title_name,"field 'edt_title_name'",EditText.class);
        target.ll_mode = Utils.findRequiredViewAsType(source,
                R.id.ll_mode,"field 'll_mode'", LinearLayout.class);
        target.tv_mode_name = Utils.findRequiredViewAsType(source,
                R.id.tv_mode_name,"field 'tv_mode_name'",TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source,
                R.id.tv_count,"field 'tv_count'",TextView.class);
        target.cb_checkbox = Utils.findRequiredViewAsType(source,
                R.id.cb_checkbox,"field 'cb_checkbox'",CheckBox.class);
    }

    @Override
    public void unbind() {
        SchoolActivityAlbumAddMainActivity target = this.target;
        // A second call finds target already null and throws, so unbind must run only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Drops the reference to every view bound above before the base class unbinds its own.
        target.dragLinearView = null;
        target.tv_tag_name = null;
        target.tv_cancel_upload = null;
        target.tv_submit_upload = null;
        target.edt_describe = null;
        target.edt_title_name = null;
        target.ll_mode = null;
        target.tv_mode_name = null;
        target.tv_count = null;
        target.cb_checkbox = null;
        super.unbind();
    }
}
