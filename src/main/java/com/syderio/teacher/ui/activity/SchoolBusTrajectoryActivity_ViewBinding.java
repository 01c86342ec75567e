/*
 * Looks up six views of SchoolBusTrajectoryActivity by resource id and stores them in the
 * activity's fields, then nulls the same fields on unbind. The constructor needs the inflated
 * layout under source, and unbind may run only once per binding.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.teacher.R;

public class SchoolBusTrajectoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null only between construction and unbind; null marks the binding as cleared, which
     * makes a second unbind throw.
     */
    private SchoolBusTrajectoryActivity activity;

    @UiThread
    public SchoolBusTrajectoryActivity_ViewBinding(SchoolBusTrajectoryActivity activity, View source) {
        super(activity, source);

        this.activity = activity;
        // Each lookup throws at once, naming the quoted field, if the id is missing from the
        // layout or its view has another class. A layout change therefore fails here, not later as
        // a null field.
        activity.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView , "field 'indicatorView'", ScrollIndicatorView.class);
        activity.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager , "field 'viewPager'", ViewPager.class);
        activity.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date , "field 'tv_date'", TextView.class);
        activity.ll_arrow = Utils.findRequiredViewAsType(source, R.id.ll_arrow , "field 'll_arrow'", LinearLayout.class);
        activity.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh , "field 'srl_refresh'", SwipeRefreshLayout.class);
        activity.iv_nodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata , "field 'iv_nodata'", ImageView.class);
    }

    @Override
    public void unbind() {
        SchoolBusTrajectoryActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.indicatorView = null;
        activity.viewPager = null;
        activity.tv_date = null;
        activity.ll_arrow = null;
        activity.srl_refresh = null;
        activity.iv_nodata = null;

        // Runs after this subclass's fields are cleared, so the base binding releases its own
        // views last.
        super.unbind();
    }
}
