/*
 * Butter Knife binding for the school settings screen: the constructor assigns each annotated view
 * field by id, and unbind nulls them again before handing off to the base binding.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class AlbumMadeSchoolSetMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AlbumMadeSchoolSetMainActivity target;

    @UiThread
    public AlbumMadeSchoolSetMainActivity_ViewBinding(AlbumMadeSchoolSetMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or has the wrong
        // type, so a layout change surfaces here, when the screen is created.
        target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
        target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
        target.edt_address = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edt_address'", EditText.class);
        target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
        target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
        target.iv_del_01 = Utils.findRequiredViewAsType(source, R.id.iv_del_01, "field 'iv_del_01'", ImageView.class);
        target.iv_del_02 = Utils.findRequiredViewAsType(source, R.id.iv_del_02, "field 'iv_del_02'", ImageView.class);
        target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    }

    @Override
    public void unbind() {
        final AlbumMadeSchoolSetMainActivity target = this.target;
        // A second unbind fails fast, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views; the base class's own
        // bindings are then released by super.unbind.
        target.edt_name = null;
        target.edt_phone = null;
        target.edt_address = null;
        target.tv_area = null;
        target.iv_logo = null;
        target.iv_pic = null;
        target.iv_del_01 = null;
        target.iv_del_02 = null;
        target.edt_content = null;
        target.tv_count = null;

        super.unbind();
    }
}
