/*
 * Binds the photo list and swipe refresh layout of PersonalPhotosMainActivity after the base
 * binding has run, and clears both on unbind before the base unbind runs.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class PersonalPhotosMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PersonalPhotosMainActivity activity;

    public PersonalPhotosMainActivity_ViewBinding(PersonalPhotosMainActivity activity, View source) {
        super(activity, source);

        this.activity = activity;

        // Both lookups fail if the id is missing from the layout or the view has another type.
        activity.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
        activity.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PersonalPhotosMainActivity activity = this.activity;
        // A repeated unbind throws because the first one nulled the activity reference.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        // Clearing the fields lets the activity drop its view references once the bindings end.
        activity.recycleView = null;
        activity.swipeRefreshLayout = null;

        super.unbind();
    }
}
