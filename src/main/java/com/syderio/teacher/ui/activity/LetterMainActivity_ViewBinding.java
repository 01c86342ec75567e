/*
 * Looks up the recycler, refresh layout, comment box, submit button, arrow row and date text by id
 * and type and assigns them to the letter activity. unbind nulls the same six fields, then unbinds
 * the base class. Bind once and call unbind at most once.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class LetterMainActivity_ViewBinding extends BaseActivity_ViewBinding {

  private LetterMainActivity target;

  @UiThread
  public LetterMainActivity_ViewBinding(LetterMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // The id must match the @BindView value on refreshRecyclerView. A missing view or a
    // different type throws.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.edt_comment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'edt_comment'", EditText.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.ll_arrow = Utils.findRequiredViewAsType(source, R.id.ll_arrow, "field 'll_arrow'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
  }

  /**
   * Reads and clears target before touching fields, so a repeated call fails fast with
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    LetterMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.edt_comment = null;
    target.tv_submit = null;
    target.ll_arrow = null;
    target.tv_date = null;

    // The base class is released only after this class's six fields are set to null.
    super.unbind();
  }
}
