/*
 * Butter Knife view binding for SchoolSelectMainActivity. After the base binding, it looks up the
 * list, the refresh layout, the empty-state image and text, and the search controls by id, and
 * assigns them to the activity's fields. unbind clears those same fields before running the base
 * unbind, and it throws if it is called a second time.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.RefreshRecyclerView;
import com.syderio.teacher.R;

public class SchoolSelectMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private com.syderio.teacher.ui.activity.SchoolSelectMainActivity target;

    @UiThread
    public SchoolSelectMainActivity_ViewBinding(com.syderio.teacher.ui.activity.SchoolSelectMainActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws IllegalStateException if its id is missing or the view has another
        // type, so the activity never receives a null view from here.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
        // The id swipe_refresh differs from the field name. The quoted name only appears in the
        // error message.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        // This id must match the id in this activity's layout, or the lookup throws.
        target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    }

    @Override
    public void unbind() {
        com.syderio.teacher.ui.activity.SchoolSelectMainActivity target = this.target;
        // target is nulled on the first unbind, so any later unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recycleView = null;
        target.swipeRefreshLayout = null;
        target.imageView = null;
        target.textView = null;
        target.edt_search = null;
        target.iv_close = null;
        target.tv_search = null;
        // The base unbind runs after this class's own fields are cleared.
        super.unbind();
    }
}
