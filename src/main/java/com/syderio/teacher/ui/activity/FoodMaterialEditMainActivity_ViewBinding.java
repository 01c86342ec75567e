/*
 * Binds the recycler view and the sure button of FoodMaterialEditMainActivity after the base
 * binding. unbind nulls both and clears the target before the base class releases its views.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class FoodMaterialEditMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FoodMaterialEditMainActivity target;

    /**
     * Throws at bind time if either id is missing or has another view type.
     */
    @UiThread
    public FoodMaterialEditMainActivity_ViewBinding(FoodMaterialEditMainActivity target, View view) {
        super(target, view);
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.btn_sure = Utils.findRequiredViewAsType(view, R.id.btn_sure, "field 'btn_sure'", Button.class);
    }

    /**
     * Calling it twice throws IllegalStateException, since the first call sets target to null.
     */
    @Override
    public void unbind() {
        FoodMaterialEditMainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.btn_sure = null;
        super.unbind();
    }
}
