/*
 * Binds eleven views of SchoolCodeShareMainActivity into its fields after the base binding runs,
 * and nulls the same fields on unbind. The set of fields and ids here must match the activity's
 * @BindView fields, or a view is never set or never cleared.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;

public class SchoolCodeShareMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null only while bound; the null check in unbind relies on it.
     */
    private SchoolCodeShareMainActivity activity;

    @UiThread
    public SchoolCodeShareMainActivity_ViewBinding(SchoolCodeShareMainActivity activity, View source) {
        super(activity, source);

        this.activity = activity;
        // A missing id or a view of another class throws immediately, with the quoted field name
        // in the message.
        activity.ll_class_select = Utils.findRequiredViewAsType(source, R.id.ll_class_select , "field 'll_class_select'", LinearLayout.class);
        activity.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class , "field 'tv_class'", TextView.class);
        activity.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code , "field 'iv_code'", ImageView.class);
        activity.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download , "field 'tv_download'", TextView.class);
        activity.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share , "field 'll_share'", LinearLayout.class);
        activity.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content , "field 'll_content'", LinearLayout.class);
        activity.tv_school_name = Utils.findRequiredViewAsType(source, R.id.tv_school_name , "field 'tv_school_name'", TextView.class);
        activity.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name , "field 'tv_class_name'", TextView.class);
        // This id matches the field's @BindView annotation. The two must stay the same.
        activity.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content , "field 'tv_content'", TextView.class);
        // The trailing underscore belongs to both the id and the field name; the activity fills
        // this second image view with the same QR bitmap as iv_code.
        activity.iv_code_ = Utils.findRequiredViewAsType(source, R.id.iv_code_ , "field 'iv_code_'", ImageView.class);
        activity.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content , "field 'rl_content'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SchoolCodeShareMainActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Reset before the fields, so a second unbind throws instead of clearing them again.
        this.activity = null;
        activity.ll_class_select = null;
        activity.tv_class = null;
        activity.iv_code = null;
        activity.tv_download = null;
        activity.ll_share = null;
        activity.ll_content = null;
        activity.tv_school_name = null;
        activity.tv_class_name = null;
        activity.tv_content = null;
        activity.iv_code_ = null;
        activity.rl_content = null;

        // Called after the subclass fields are cleared, so the base binding releases its own views
        // last.
        super.unbind();
    }
}
