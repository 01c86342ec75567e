/*
 * Binds MineActivity's menu rows, avatar and text fields to the inflated layout. After the base
 * binding runs, the constructor looks up each view by ID in source and assigns it to the
 * activity's package-visible field, failing at bind time if any view is missing or of another
 * type. unbind sets the same fields to null, then releases the base binding. The activity
 * reference doubles as the "still bound" flag, so unbind can run only once; a second call throws.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public class MineActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null while bound; unbind reads it into a local before clearing it.
     */
    private MineActivity activity;

    @UiThread
    public MineActivity_ViewBinding(MineActivity activity, View source) {
        super(activity, source);

        this.activity = activity;

        // Each row is bound as a RelativeLayout; a different view type under this ID fails here,
        // not later in afterInitView.
        activity.item_01 = Utils.findRequiredViewAsType(source, R.id.item_01, "field 'item_01'", RelativeLayout.class);
        activity.item_02 = Utils.findRequiredViewAsType(source, R.id.item_02, "field 'item_02'", RelativeLayout.class);
        activity.item_04 = Utils.findRequiredViewAsType(source, R.id.item_04, "field 'item_04'", RelativeLayout.class);
        activity.item_06 = Utils.findRequiredViewAsType(source, R.id.item_06, "field 'item_06'", RelativeLayout.class);
        activity.item_07 = Utils.findRequiredViewAsType(source, R.id.item_07, "field 'item_07'", RelativeLayout.class);
        activity.item_09 = Utils.findRequiredViewAsType(source, R.id.item_09, "field 'item_09'", RelativeLayout.class);
        activity.item_10 = Utils.findRequiredViewAsType(source, R.id.item_10, "field 'item_10'", RelativeLayout.class);
        activity.item_11 = Utils.findRequiredViewAsType(source, R.id.item_11, "field 'item_11'", RelativeLayout.class);
        // The avatar must be a RoundedImageView, which is also the field's declared type.
        activity.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", RoundedImageView.class);
        activity.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        activity.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        activity.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
        // Lookup order does not matter, but every field set here also needs a matching null in
        // unbind.
        activity.item_14 = Utils.findRequiredViewAsType(source, R.id.item_14, "field 'item_14'", RelativeLayout.class);
        activity.item_13 = Utils.findRequiredViewAsType(source, R.id.item_13, "field 'item_13'", RelativeLayout.class);
        activity.item_15 = Utils.findRequiredViewAsType(source, R.id.item_15, "field 'item_15'", RelativeLayout.class);
        activity.item_16 = Utils.findRequiredViewAsType(source, R.id.item_16, "field 'item_16'", RelativeLayout.class);
        activity.item_17 = Utils.findRequiredViewAsType(source, R.id.item_17, "field 'item_17'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MineActivity activity = this.activity;
        if (activity == null) {
            // Marks a repeated unbind as an error.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is cleared first so any later unbind call hits the exception above.
            this.activity = null;
            activity.item_01 = null;
            activity.item_02 = null;
            activity.item_04 = null;
            activity.item_06 = null;
            activity.item_07 = null;
            activity.item_09 = null;
            activity.item_10 = null;
            activity.item_11 = null;
            activity.mIvHead = null;
            activity.tvName = null;
            activity.tvPhone = null;
            activity.tv_cache_size = null;
            activity.item_14 = null;
            activity.item_13 = null;
            activity.item_15 = null;
            activity.item_16 = null;
            activity.item_17 = null;
            // Base bindings are released last, after all of this class's fields are cleared.
            super.unbind();
        }
    }
}
