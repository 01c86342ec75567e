/*
 * Binds the views of FeederAddNewActivity in the ButterKnife generated style. The constructor lets
 * the base binding run first, then looks up each id in the given root view, casts it and stores it
 * in the activity's package-private field. unbind reverses this: it clears the stored target,
 * nulls every field and then lets the base class release its own views.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public class FeederAddNewActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FeederAddNewActivity target;

    /**
     * findRequiredViewAsType throws when an id is missing from the layout or has a different view
     * type, so a layout change that drops one of these ids fails here at bind time.
     */
    @UiThread
    public FeederAddNewActivity_ViewBinding(FeederAddNewActivity target, View view) {
        super(target, view);
        this.target = target;
        target.edt_name = Utils.findRequiredViewAsType(view, R.id.edt_name, "field 'edt_name'", EditText.class);
        target.edt_relation = Utils.findRequiredViewAsType(view, R.id.edt_relation, "field 'edt_relation'", TextView.class);
        target.imageFeederHead = Utils.findRequiredViewAsType(view, R.id.imageFeederHead, "field 'imageFeederHead'", RoundedImageView.class);
        target.iv_head = Utils.findRequiredViewAsType(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.frame = Utils.findRequiredViewAsType(view, R.id.frame, "field 'frame'", RelativeLayout.class);
        target.ll = Utils.findRequiredViewAsType(view, R.id.ll, "field 'll'", RelativeLayout.class);
        target.tv = Utils.findRequiredViewAsType(view, R.id.tv, "field 'tv'", TextView.class);
        target.iv_icon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'iv_icon'", AppCompatImageView.class);
        target.ll_phone = Utils.findRequiredViewAsType(view, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
        target.edt_phone = Utils.findRequiredViewAsType(view, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    }

    /**
     * A second call finds target already null and throws IllegalStateException; the fields are
     * nulled before super.unbind so the base class clears its views last.
     */
    @Override
    public void unbind() {
        FeederAddNewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.edt_name = null;
        target.edt_relation = null;
        target.imageFeederHead = null;
        target.iv_head = null;
        target.frame = null;
        target.ll = null;
        target.tv = null;
        target.iv_icon = null;
        target.ll_phone = null;
        target.edt_phone = null;
        super.unbind();
    }
}
