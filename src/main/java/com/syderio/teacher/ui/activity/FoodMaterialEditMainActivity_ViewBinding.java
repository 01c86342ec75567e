package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

/**
 * Binds the list and the confirm button. Lookups throw when an id is missing, and unbind throws if
 * called twice.
 */
public class FoodMaterialEditMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FoodMaterialEditMainActivity target44;

    @UiThread
    public FoodMaterialEditMainActivity_ViewBinding(FoodMaterialEditMainActivity target44, View view) {
        super(target44, view);
        this.target44 = target44;
        target44.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target44.btn_sure = Utils.findRequiredViewAsType(view, R.id.btn_sure, "field 'btn_sure'", Button.class);
    }

    @Override
    public void unbind() {
        FoodMaterialEditMainActivity target44 = this.target44;
        if (target44 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target44 = null;
        target44.recyclerView = null;
        target44.btn_sure = null;
        super.unbind();
    }
}
