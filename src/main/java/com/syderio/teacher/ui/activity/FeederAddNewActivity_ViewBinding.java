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

/**
 * Binds the activity's view fields on creation and clears them in unbind.
 */
public class FeederAddNewActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FeederAddNewActivity target42;

    @UiThread
    public FeederAddNewActivity_ViewBinding(FeederAddNewActivity target42, View view) {
        super(target42, view);
        this.target42 = target42;
        // Each lookup throws if the id is missing from the layout or the view has another type.
        // The quoted field name goes into that error.
        target42.edt_name = Utils.findRequiredViewAsType(view, R.id.edt_name, "field 'edt_name'", EditText.class);
        target42.edt_relation = Utils.findRequiredViewAsType(view, R.id.edt_relation, "field 'edt_relation'", TextView.class);
        target42.imageFeederHead = Utils.findRequiredViewAsType(view, R.id.imageFeederHead, "field 'imageFeederHead'", RoundedImageView.class);
        target42.iv_head = Utils.findRequiredViewAsType(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target42.frame = Utils.findRequiredViewAsType(view, R.id.frame, "field 'frame'", RelativeLayout.class);
        target42.ll = Utils.findRequiredViewAsType(view, R.id.ll, "field 'll'", RelativeLayout.class);
        target42.tv = Utils.findRequiredViewAsType(view, R.id.tv, "field 'tv'", TextView.class);
        target42.iv_icon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'iv_icon'", AppCompatImageView.class);
        target42.ll_phone = Utils.findRequiredViewAsType(view, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
        target42.edt_phone = Utils.findRequiredViewAsType(view, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the target was already cleared.
        FeederAddNewActivity target42 = this.target42;
        if (target42 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target42 = null;
        // Fields are nulled so the activity holds no views after unbinding. The base class is
        // unbound last.
        target42.edt_name = null;
        target42.edt_relation = null;
        target42.imageFeederHead = null;
        target42.iv_head = null;
        target42.frame = null;
        target42.ll = null;
        target42.tv = null;
        target42.iv_icon = null;
        target42.ll_phone = null;
        target42.edt_phone = null;
        super.unbind();
    }
}
