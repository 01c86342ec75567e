/*
 * Binds the activity's ten annotated view fields from the inflated layout once the base class
 * binding has run, and clears them again on unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.DragLinearView;

public class SchoolActivityAlbumEditMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null while bindings are live; it is set to null in unbind to mark them cleared.
     */
    private SchoolActivityAlbumEditMainActivity target;

    @UiThread
    public SchoolActivityAlbumEditMainActivity_ViewBinding(SchoolActivityAlbumEditMainActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tv_tag_name = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tv_tag_name'", TextView.class);
        target.tv_mode_name = Utils.findRequiredViewAsType(source, R.id.tv_mode_name, "field 'tv_mode_name'", TextView.class);
        target.tv_cancel_upload = Utils.findRequiredViewAsType(source, R.id.tv_cancel_upload, "field 'tv_cancel_upload'", TextView.class);
        target.tv_submit_upload = Utils.findRequiredViewAsType(source, R.id.tv_submit_upload, "field 'tv_submit_upload'", TextView.class);
        target.edt_describe = Utils.findRequiredViewAsType(source, R.id.edt_describe, "field 'edt_describe'", EditText.class);
        target.edt_title_name = Utils.findRequiredViewAsType(source, R.id.edt_title_name, "field 'edt_title_name'", EditText.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.dragLinearView = Utils.findRequiredViewAsType(source, R.id.dragLinearView, "field 'dragLinearView'", DragLinearView.class);
        target.cb_checkbox = Utils.findRequiredViewAsType(source, R.id.cb_checkbox, "field 'cb_checkbox'", CheckBox.class);
        target.ll_mode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'll_mode'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SchoolActivityAlbumEditMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_tag_name = null;
        target.tv_mode_name = null;
        target.tv_cancel_upload = null;
        target.tv_submit_upload = null;
        target.edt_describe = null;
        target.edt_title_name = null;
        target.tv_count = null;
        target.dragLinearView = null;
        target.cb_checkbox = null;
        target.ll_mode = null;
        super.unbind();
    }
}
