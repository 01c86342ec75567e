/*
 * Butter Knife binding that fills the template screen's recycler view, pager and page label from
 * the inflated view tree and clears them on unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;

public class AlbumModeSelectMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AlbumModeSelectMainActivity target;

    @UiThread
    public AlbumModeSelectMainActivity_ViewBinding(AlbumModeSelectMainActivity target, View source) {
        // The base binding is set up first, then this class's own fields.
        super(target, source);

        this.target = target;

        // These ids must match the ones in the activity's @BindView annotations. A missing or
        // mistyped view throws.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The pager is bound before initView and afterInitView use it.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
        target.tv_tab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tv_tab'", TextView.class);
    }

    @Override
    public void unbind() {
        AlbumModeSelectMainActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding views after unbind.
        target.recyclerView = null;
        target.viewPager = null;
        target.tv_tab = null;

        // Base bindings are released after this class's fields, the reverse of the constructor's
        // order.
        super.unbind();
    }
}
