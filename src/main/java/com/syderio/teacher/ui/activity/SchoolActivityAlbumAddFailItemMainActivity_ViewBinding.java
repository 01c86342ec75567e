/*
 * Assigns SchoolActivityAlbumAddFailItemMainActivity's list, labels, the two edit fields, the mode
 * row, the count label and the checkbox from the inflated source view in the constructor. unbind
 * sets each of them back to null and then calls the base unbind. Every lookup requires the id to
 * exist and the view to have the stated type, otherwise it throws.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;

/**
 * This class binds ten views of SchoolActivityAlbumAddFailItemMainActivity from the inflated
 * layout.
 */
public class SchoolActivityAlbumAddFailItemMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SchoolActivityAlbumAddFailItemMainActivity target;

    @UiThread
    public SchoolActivityAlbumAddFailItemMainActivity_ViewBinding(SchoolActivityAlbumAddFailItemMainActivity target,
                                                                  View source) {
        // The base binding assigns the BaseActivity fields before this class assigns the ten
        // listed here.
        super(target, source);
        this.target = target;

        // The field recyclerView is bound to the id R.id.recycler and typed as a plain
        // RecyclerView, not the RefreshRecyclerView used by the reply screens.
        target.recyclerView = Utils.findRequiredViewAsType(source,
                R.id.recycler,
                "field 'recyclerView'",
                RecyclerView.class);
        target.tv_tag_name = Utils.findRequiredViewAsType(source,
                R.id.tv_tag_name,
                "field 'tv_tag_name'",
                TextView.class);
        target.tv_cancel_upload = Utils.findRequiredViewAsType(source,
                R.id.tv_cancel_upload,
                "field 'tv_cancel_upload'",
                TextView.class);
        target.tv_submit_upload = Utils.findRequiredViewAsType(source,
                R.id.tv_submit_upload,
                "field 'tv_submit_upload'",
                TextView.class);
        // Both text inputs are bound as EditText, so the layout must declare them as EditText or a
        // subclass of it.
        target.edt_describe = Utils.findRequiredViewAsType(source,
                R.id.edt_describe,
                "field 'edt_describe'",
                EditText.class);
        target.edt_title_name = Utils.findRequiredViewAsType(source,
                R.id.edt_title_name,
                "field 'edt_title_name'",
                EditText.class);
        target.ll_mode = Utils.findRequiredViewAsType(source,
                R.id.ll_mode,
                "field 'll_mode'",
                LinearLayout.class);
        target.tv_mode_name = Utils.findRequiredViewAsType(source,
                R.id.tv_mode_name,
                "field 'tv_mode_name'",
                TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source,
                R.id.tv_count,
                "field 'tv_count'",
                TextView.class);
        // cb_checkbox must be a CheckBox in the layout, or the type check in
        // findRequiredViewAsType fails.
        target.cb_checkbox = Utils.findRequiredViewAsType(source,
                R.id.cb_checkbox,
                "field 'cb_checkbox'",
                CheckBox.class);
    }

    @Override
    public void unbind() {
        SchoolActivityAlbumAddFailItemMainActivity target = this.target;
        // unbind may run only once, because a second call finds target set to null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the binding no longer refers to the activity
        // even though its fields are still being reset.
        this.target = null;

        target.recyclerView = null;
        target.tv_tag_name = null;
        target.tv_cancel_upload = null;
        target.tv_submit_upload = null;
        target.edt_describe = null;
        target.edt_title_name = null;
        target.ll_mode = null;
        target.tv_mode_name = null;
        target.tv_count = null;
        target.cb_checkbox = null;

        // The base class clears its inherited fields last, after all ten fields have been set to
        // null.
        super.unbind();
    }
}
