/*
 * Connects each ButterKnife-bound field of CookBookShowDLActivity to its view in the given root,
 * and clears them again on unbind. The constructor lets BaseActivity_ViewBinding bind the
 * base-class fields first, then looks up the activity's 36 views by id. unbind nulls the same 36
 * fields and then hands over to the base class. Any field added to the activity with @BindView
 * needs a matching line in both the constructor and unbind. Calling unbind a second time fails
 * instead of passing silently.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.DragFloatActionButton;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;

/**
 * Subclasses BaseActivity_ViewBinding so the base-class views are bound by super before this class
 * binds the activity's own.
 */
public class CookBookShowDLActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The activity being bound; it is set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private CookBookShowDLActivity target;

    /**
     * Marked for the UI thread; view is the root searched for every id below.
     */
    @UiThread
    public CookBookShowDLActivity_ViewBinding(CookBookShowDLActivity cookBookShowDLActivity, View view) {
        super(cookBookShowDLActivity, view);
        this.target = cookBookShowDLActivity;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is missing from view or the view is not of the given class, so a layout lacking any id
        // fails here instead of leaving a null field.
        cookBookShowDLActivity.tvLast = Utils.findRequiredViewAsType(view, R.id.tv_last, "field 'tvLast'", TextView.class);
        cookBookShowDLActivity.tvNext = Utils.findRequiredViewAsType(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        cookBookShowDLActivity.tvChecked = Utils.findRequiredViewAsType(view, R.id.tv_checked, "field 'tvChecked'", TextView.class);
        cookBookShowDLActivity.tv_1 = Utils.findRequiredViewAsType(view, R.id.tv_1, "field 'tv_1'", TextView.class);
        cookBookShowDLActivity.tv_2 = Utils.findRequiredViewAsType(view, R.id.tv_2, "field 'tv_2'", TextView.class);
        cookBookShowDLActivity.tv_3 = Utils.findRequiredViewAsType(view, R.id.tv_3, "field 'tv_3'", TextView.class);
        cookBookShowDLActivity.tv_4 = Utils.findRequiredViewAsType(view, R.id.tv_4, "field 'tv_4'", TextView.class);
        cookBookShowDLActivity.tv_5 = Utils.findRequiredViewAsType(view, R.id.tv_5, "field 'tv_5'", TextView.class);
        cookBookShowDLActivity.tv_6 = Utils.findRequiredViewAsType(view, R.id.tv_6, "field 'tv_6'", TextView.class);
        cookBookShowDLActivity.tv_7 = Utils.findRequiredViewAsType(view, R.id.tv_7, "field 'tv_7'", TextView.class);
        cookBookShowDLActivity.tv_11 = Utils.findRequiredViewAsType(view, R.id.tv_11, "field 'tv_11'", TextView.class);
        cookBookShowDLActivity.tv_22 = Utils.findRequiredViewAsType(view, R.id.tv_22, "field 'tv_22'", TextView.class);
        cookBookShowDLActivity.tv_33 = Utils.findRequiredViewAsType(view, R.id.tv_33, "field 'tv_33'", TextView.class);
        cookBookShowDLActivity.tv_44 = Utils.findRequiredViewAsType(view, R.id.tv_44, "field 'tv_44'", TextView.class);
        cookBookShowDLActivity.tv_55 = Utils.findRequiredViewAsType(view, R.id.tv_55, "field 'tv_55'", TextView.class);
        cookBookShowDLActivity.tv_66 = Utils.findRequiredViewAsType(view, R.id.tv_66, "field 'tv_66'", TextView.class);
        cookBookShowDLActivity.tv_77 = Utils.findRequiredViewAsType(view, R.id.tv_77, "field 'tv_77'", TextView.class);
        cookBookShowDLActivity.ll_1 = Utils.findRequiredViewAsType(view, R.id.ll_1, "field 'll_1'", LinearLayout.class);
        cookBookShowDLActivity.ll_2 = Utils.findRequiredViewAsType(view, R.id.ll_2, "field 'll_2'", LinearLayout.class);
        cookBookShowDLActivity.ll_3 = Utils.findRequiredViewAsType(view, R.id.ll_3, "field 'll_3'", LinearLayout.class);
        cookBookShowDLActivity.ll_4 = Utils.findRequiredViewAsType(view, R.id.ll_4, "field 'll_4'", LinearLayout.class);
        cookBookShowDLActivity.ll_5 = Utils.findRequiredViewAsType(view, R.id.ll_5, "field 'll_5'", LinearLayout.class);
        cookBookShowDLActivity.ll_6 = Utils.findRequiredViewAsType(view, R.id.ll_6, "field 'll_6'", LinearLayout.class);
        cookBookShowDLActivity.ll_7 = Utils.findRequiredViewAsType(view, R.id.ll_7, "field 'll_7'", LinearLayout.class);
        cookBookShowDLActivity.ll_11 = Utils.findRequiredViewAsType(view, R.id.ll_11, "field 'll_11'", LinearLayout.class);
        cookBookShowDLActivity.ll_22 = Utils.findRequiredViewAsType(view, R.id.ll_22, "field 'll_22'", LinearLayout.class);
        cookBookShowDLActivity.ll_33 = Utils.findRequiredViewAsType(view, R.id.ll_33, "field 'll_33'", LinearLayout.class);
        cookBookShowDLActivity.ll_44 = Utils.findRequiredViewAsType(view, R.id.ll_44, "field 'll_44'", LinearLayout.class);
        cookBookShowDLActivity.ll_55 = Utils.findRequiredViewAsType(view, R.id.ll_55, "field 'll_55'", LinearLayout.class);
        cookBookShowDLActivity.ll_66 = Utils.findRequiredViewAsType(view, R.id.ll_66, "field 'll_66'", LinearLayout.class);
        cookBookShowDLActivity.ll_77 = Utils.findRequiredViewAsType(view, R.id.ll_77, "field 'll_77'", LinearLayout.class);
        // indicatorView and dfab_week use project widget classes, so the layout must declare those
        // classes or subclasses for the type check to pass.
        cookBookShowDLActivity.indicatorView = Utils.findRequiredViewAsType(view, R.id.indicatorView, "field 'indicatorView'", ScrollIndicatorView.class);
        cookBookShowDLActivity.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        cookBookShowDLActivity.pv_image = Utils.findRequiredViewAsType(view, R.id.pv_image, "field 'pv_image'", ImageView.class);
        cookBookShowDLActivity.sv_layout = Utils.findRequiredViewAsType(view, R.id.sv_layout, "field 'sv_layout'", ScrollView.class);
        cookBookShowDLActivity.dfab_week = Utils.findRequiredViewAsType(view, R.id.dfab_week, "field 'dfab_week'", DragFloatActionButton.class);
    }

    /**
     * Releases every view reference the constructor set, so the binding holds no views afterwards.
     */
    @Override // com.syderio.teacher.ui.base.BaseActivity_ViewBinding, butterknife.Unbinder
    public void unbind() {
        CookBookShowDLActivity cookBookShowDLActivity = this.target;
        // A null target means unbind already ran, so a repeat call throws IllegalStateException
        // rather than doing nothing.
        if (cookBookShowDLActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field resets; the local variable keeps the activity reachable for
        // them.
        this.target = null;
        // Each field bound in the constructor is nulled here; a field left out would keep its view
        // referenced after unbind.
        cookBookShowDLActivity.tvLast = null;
        cookBookShowDLActivity.tvNext = null;
        cookBookShowDLActivity.tvChecked = null;
        cookBookShowDLActivity.tv_1 = null;
        cookBookShowDLActivity.tv_2 = null;
        cookBookShowDLActivity.tv_3 = null;
        cookBookShowDLActivity.tv_4 = null;
        cookBookShowDLActivity.tv_5 = null;
        cookBookShowDLActivity.tv_6 = null;
        cookBookShowDLActivity.tv_7 = null;
        cookBookShowDLActivity.tv_11 = null;
        cookBookShowDLActivity.tv_22 = null;
        cookBookShowDLActivity.tv_33 = null;
        cookBookShowDLActivity.tv_44 = null;
        cookBookShowDLActivity.tv_55 = null;
        cookBookShowDLActivity.tv_66 = null;
        cookBookShowDLActivity.tv_77 = null;
        cookBookShowDLActivity.ll_1 = null;
        cookBookShowDLActivity.ll_2 = null;
        cookBookShowDLActivity.ll_3 = null;
        cookBookShowDLActivity.ll_4 = null;
        cookBookShowDLActivity.ll_5 = null;
        cookBookShowDLActivity.ll_6 = null;
        cookBookShowDLActivity.ll_7 = null;
        cookBookShowDLActivity.ll_11 = null;
        cookBookShowDLActivity.ll_22 = null;
        cookBookShowDLActivity.ll_33 = null;
        cookBookShowDLActivity.ll_44 = null;
        cookBookShowDLActivity.ll_55 = null;
        cookBookShowDLActivity.ll_66 = null;
        cookBookShowDLActivity.ll_77 = null;
        cookBookShowDLActivity.indicatorView = null;
        cookBookShowDLActivity.viewPager = null;
        cookBookShowDLActivity.pv_image = null;
        cookBookShowDLActivity.sv_layout = null;
        cookBookShowDLActivity.dfab_week = null;
        // The base-class fields are released last, the reverse of the constructor, which bound
        // them first.
        super.unbind();
    }
}
