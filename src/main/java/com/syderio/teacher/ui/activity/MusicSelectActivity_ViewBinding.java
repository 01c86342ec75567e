/*
 * Binds MusicSelectActivity's refresh layout, list, "no music" row and its marker by id on top of
 * the base binding, and unbind nulls them.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class MusicSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MusicSelectActivity target;

    @UiThread
    public MusicSelectActivity_ViewBinding(MusicSelectActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the
        // requested class.
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.rl_noMusic = Utils.findRequiredViewAsType(source, R.id.rl_noMusic, "field 'rl_noMusic'", RelativeLayout.class);
        target.iv_noMusic = Utils.findRequiredViewAsType(source, R.id.iv_noMusic, "field 'iv_noMusic'", ImageView.class);
    }

    @Override
    public void unbind() {
        MusicSelectActivity target = this.target;
        // A repeated unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srl_refresh = null;
        target.rv_list = null;
        target.rl_noMusic = null;
        target.iv_noMusic = null;

        super.unbind();
    }
}
