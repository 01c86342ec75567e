/*
 * Binds LocationModeSourceActivity's view fields to its layout in the Butter Knife style. The
 * constructor lets the base binding attach its views first, then looks up each of this activity's
 * views by id in source and assigns it to the activity's package-private fields. unbind reverses
 * this: it clears those fields, then lets the base class release its own. The stored activity
 * reference is what marks the binding as live.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class LocationModeSourceActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Held so unbind can reach the fields; set to null on unbind to mark the bindings as cleared.
     */
    private LocationModeSourceActivity activity;

    @UiThread
    public LocationModeSourceActivity_ViewBinding(LocationModeSourceActivity activity, View source) {
        // Base class bindings are attached before this class's fields.
        super(activity, source);
        this.activity = activity;

        // Each lookup throws when the id is missing or the view has the wrong type; the quoted
        // field name is used in that error message.
        activity.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
        activity.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mScrollLayout'", RelativeLayout.class);
        activity.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        activity.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        activity.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        activity.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'll_date'", LinearLayout.class);
        activity.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        activity.ll_student_pop = Utils.findRequiredViewAsType(source, R.id.ll_student_pop, "field 'll_student_pop'", LinearLayout.class);
        activity.tv_name_student = Utils.findRequiredViewAsType(source, R.id.tv_name_student, "field 'tv_name_student'", TextView.class);
        activity.image_head = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'image_head'", RoundedImageView.class);
        activity.aciv_date = Utils.findRequiredViewAsType(source, R.id.aciv_date, "field 'aciv_date'", AppCompatImageView.class);
        activity.name_record = Utils.findRequiredViewAsType(source, R.id.name_record, "field 'name_record'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared first; a second unbind finds it null and
        // throws.
        LocationModeSourceActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.mapView = null;
        activity.mScrollLayout = null;
        activity.rl_head = null;
        activity.recyclerView = null;
        activity.ll_content = null;
        activity.tv_no = null;
        activity.ll_date = null;
        activity.tv_date = null;
        activity.ll_student_pop = null;
        activity.tv_name_student = null;
        activity.image_head = null;
        activity.aciv_date = null;
        activity.name_record = null;


        // Base bindings are released last, the reverse of the constructor's order.
        super.unbind();
    }
}
