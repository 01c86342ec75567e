/*
 * Fills the five @BindView fields of the dish-picking activity from the inflated view after the
 * base binding runs. unbind nulls those fields before the base class clears its own bindings, and
 * a second unbind throws IllegalStateException.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.MyViewPager;

public class SelectFoodClassifyMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SelectFoodClassifyMainActivity target;

    @UiThread
    public SelectFoodClassifyMainActivity_ViewBinding(SelectFoodClassifyMainActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another class, naming the
        // field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
        // The viewPager and edt_search ids must match the ids in the activity's @BindView
        // annotations and exist in its layout.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyViewPager.class);
        target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectFoodClassifyMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // this.target is nulled before the fields, so any repeated call fails at the null check.
        this.target = null;

        target.recyclerView = null;
        target.btn_submit = null;
        target.viewPager = null;
        target.edt_search = null;
        target.tv_search = null;
        super.unbind();
    }
}
