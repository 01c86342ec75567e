/*
 * Binds the refresh layout, list, select-all box, promote and deny buttons, search box and search
 * text of StudentPromotionAcceptMainActivity from its layout, and clears them in unbind. Every id
 * must exist with a compatible type, otherwise the constructor throws IllegalStateException naming
 * the field.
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

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class StudentPromotionAcceptMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentPromotionAcceptMainActivity target;

  @UiThread
  public StudentPromotionAcceptMainActivity_ViewBinding(StudentPromotionAcceptMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    // The select-all CheckBox comes from id ib_all into field iv_check; both must match the layout
    // and the activity.
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.ib_all, "field 'iv_check'", CheckBox.class);
    target.btn_promotion = Utils.findRequiredViewAsType(source, R.id.btn_promotion, "field 'btn_promotion'", Button.class);
    target.btn_deny = Utils.findRequiredViewAsType(source, R.id.btn_deny, "field 'btn_deny'", Button.class);
    // Renaming the search box's id in the app's layout breaks binding here.
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentPromotionAcceptMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target right after this check makes a second unbind throw instead of clearing twice.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
    target.iv_check = null;
    target.btn_promotion = null;
    target.btn_deny = null;
    target.edt_search = null;
    target.tv_search = null;

    super.unbind();
  }
}
