/*
 * Butter Knife view binding for SchoolIntroducDetailActivity. The constructor first runs the base
 * binding, then looks up each required view by id in the source view and stores it in the matching
 * field of the activity. unbind clears the same fields and then hands off to the base unbind. Call
 * unbind at most once per binding: a second call throws.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.DragFloatActionButton;

public class SchoolIntroducDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the bound activity until unbind. A null value here is how unbind detects that the
     * bindings were already cleared.
     */
    private com.syderio.teacher.ui.activity.SchoolIntroducDetailActivity target;

    @UiThread
    public SchoolIntroducDetailActivity_ViewBinding(com.syderio.teacher.ui.activity.SchoolIntroducDetailActivity target, View source) {
        // Runs the base binding before this class's fields are assigned, so the base fields exist
        // first.
        super(target, source);
        this.target = target;
        // The quoted field name is used only in the failure message; the id alone decides
        // which view is found. Changing an id in the layout without changing it here fails at
        // construction.
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout
        // or the view is not of the given class. It never leaves a field null.
        target.iv_conver = Utils.findRequiredViewAsType(source, R.id.iv_conver, "field 'iv_conver'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
        target.ll_introduc = Utils.findRequiredViewAsType(source, R.id.ll_introduc, "field 'll_introduc'", LinearLayout.class);
        target.tv_introduc = Utils.findRequiredViewAsType(source, R.id.tv_introduc, "field 'tv_introduc'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_telphone = Utils.findRequiredViewAsType(source, R.id.tv_telphone, "field 'tv_telphone'", TextView.class);
        target.ll_environment = Utils.findRequiredViewAsType(source, R.id.ll_environment, "field 'll_environment'", LinearLayout.class);
        // The view must actually be a RecyclerView in the layout. Changing the layout element to
        // another type without changing the class passed here fails at construction.
        target.rv_environment = Utils.findRequiredViewAsType(source, R.id.rv_environment, "field 'rv_environment'", RecyclerView.class);
        target.ll_mien = Utils.findRequiredViewAsType(source, R.id.ll_mien, "field 'll_mien'", LinearLayout.class);
        target.rv_mien = Utils.findRequiredViewAsType(source, R.id.rv_mien, "field 'rv_mien'", RecyclerView.class);
        target.ll_qualification = Utils.findRequiredViewAsType(source, R.id.ll_qualification, "field 'll_qualification'", LinearLayout.class);
        target.rv_qualification = Utils.findRequiredViewAsType(source, R.id.rv_qualification, "field 'rv_qualification'", RecyclerView.class);
        target.ll_honor = Utils.findRequiredViewAsType(source, R.id.ll_honor, "field 'll_honor'", LinearLayout.class);
        target.rv_honor = Utils.findRequiredViewAsType(source, R.id.rv_honor, "field 'rv_honor'", RecyclerView.class);
        target.ll_information = Utils.findRequiredViewAsType(source, R.id.ll_information, "field 'll_information'", LinearLayout.class);
        target.rl_object = Utils.findRequiredViewAsType(source, R.id.rl_object, "field 'rl_object'", RelativeLayout.class);
        target.tv_object = Utils.findRequiredViewAsType(source, R.id.tv_object, "field 'tv_object'", TextView.class);
        target.rl_money = Utils.findRequiredViewAsType(source, R.id.rl_money, "field 'rl_money'", RelativeLayout.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.rl_plan = Utils.findRequiredViewAsType(source, R.id.rl_plan, "field 'rl_plan'", RelativeLayout.class);
        target.tv_plan = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'tv_plan'", TextView.class);
        target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.rl_material = Utils.findRequiredViewAsType(source, R.id.rl_material, "field 'rl_material'", RelativeLayout.class);
        target.tv_material = Utils.findRequiredViewAsType(source, R.id.tv_material, "field 'tv_material'", TextView.class);
        target.rl_other = Utils.findRequiredViewAsType(source, R.id.rl_other, "field 'rl_other'", RelativeLayout.class);
        target.tv_other = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tv_other'", TextView.class);
        target.iv_other = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'iv_other'", ImageView.class);
        target.iv_music = Utils.findRequiredViewAsType(source, R.id.iv_music, "field 'iv_music'", ImageView.class);
        // The layout must declare this view as the app's DragFloatActionButton widget, or the type
        // check in the lookup fails.
        target.dfab_dateil = Utils.findRequiredViewAsType(source, R.id.dfab_dateil, "field 'dfab_dateil'", DragFloatActionButton.class);
    }

    @Override
    public void unbind() {
        // Reads the field into a local, so the checks and clears below work on one reference even
        // though the field is nulled next.
        com.syderio.teacher.ui.activity.SchoolIntroducDetailActivity target = this.target;
        // Guards against a second unbind. After the first call the field is null, so any later
        // call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the view fields so that the binding no longer refers to the activity from
        // this point on.
        this.target = null;
        // Nulling every bound field drops the activity's references to the inflated views. Any
        // code that touches these fields after unbind gets null.
        target.srl_refresh = null;
        target.iv_conver = null;
        target.tv_name = null;
        target.ll_nodata = null;
        target.ll_introduc = null;
        target.tv_introduc = null;
        target.tv_address = null;
        target.tv_telphone = null;
        target.ll_environment = null;
        target.rv_environment = null;
        target.ll_mien = null;
        target.rv_mien = null;
        target.ll_qualification = null;
        target.rv_qualification = null;
        target.ll_honor = null;
        target.rv_honor = null;
        target.ll_information = null;
        target.rl_object = null;
        target.tv_object = null;
        target.rl_money = null;
        target.tv_money = null;
        target.rl_plan = null;
        target.tv_plan = null;
        target.rl_time = null;
        target.tv_time = null;
        target.rl_material = null;
        target.tv_material = null;
        target.rl_other = null;
        target.tv_other = null;
        target.iv_other = null;
        target.iv_music = null;
        target.dfab_dateil = null;
        // Runs the base unbind last, after this class's fields are cleared, which mirrors the
        // order used in the constructor.
        super.unbind();
    }
}
