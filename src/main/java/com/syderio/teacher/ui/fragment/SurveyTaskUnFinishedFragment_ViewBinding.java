/*
 * Binds the refresh layout and recycler of SurveyTaskUnFinishedFragment by id from the inflated
 * view and nulls both on unbind. A second unbind throws IllegalStateException.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class SurveyTaskUnFinishedFragment_ViewBinding implements Unbinder {
  private SurveyTaskUnFinishedFragment target;

  @UiThread
  public SurveyTaskUnFinishedFragment_ViewBinding(SurveyTaskUnFinishedFragment target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view has another class, naming the field in the message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyTaskUnFinishedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
  }
}
