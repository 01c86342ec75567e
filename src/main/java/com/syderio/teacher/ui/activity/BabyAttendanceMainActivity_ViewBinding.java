/*
 * Connects the six list, refresh, month and search views of BabyAttendanceMainActivity to its
 * fields and clears them on unbind. The base binding comes first in the constructor and last in
 * unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;

public class BabyAttendanceMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BabyAttendanceMainActivity target;

  @UiThread
  public BabyAttendanceMainActivity_ViewBinding(BabyAttendanceMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of a different type makes this lookup throw with the field name in
    // the message.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // The field swipeRefreshLayout is looked up under the id swipe_refresh.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.ll_arrow = Utils.findRequiredViewAsType(source, R.id.ll_arrow, "field 'll_arrow'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
  }

  @Override
  public void unbind() {
    BabyAttendanceMainActivity target = this.target;
    // A second unbind throws because the target is nulled first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.ll_arrow = null;
    target.tv_date = null;
    target.edt_search = null;
    target.tv_search = null;

    super.unbind();
  }
}
