/*
 * Connects the layout's views to the fields of StudentPromotionMainActivity and clears them again.
 * The constructor finds each view in source by its ID and casts it to the field's type. unbind
 * sets those six fields to null and then lets BaseActivity_ViewBinding release its own bindings.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.RefreshRecyclerView;
import com.syderio.teacher.R;

public class StudentPromotionMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentPromotionMainActivity target;

  @UiThread
  public StudentPromotionMainActivity_ViewBinding(StudentPromotionMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has a different type, and the
    // quoted field name appears in that error.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", CheckBox.class);
    target.btn_promotion = Utils.findRequiredViewAsType(source, R.id.btn_promotion, "field 'btn_promotion'", Button.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentPromotionMainActivity target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
    target.iv_check = null;
    target.btn_promotion = null;
    target.edt_search = null;
    target.tv_search = null;

    // The superclass is unbound last, after this class's fields have been cleared.
    super.unbind();
  }
}
