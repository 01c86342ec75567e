package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class CookBookForWeekActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CookBookForWeekActivity target;

    @UiThread
    public CookBookForWeekActivity_ViewBinding(CookBookForWeekActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CookBookForWeekActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rv_list = null;

        super.unbind();
    }
}
