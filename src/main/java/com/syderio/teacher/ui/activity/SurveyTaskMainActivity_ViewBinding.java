/*
 * Connects SurveyTaskMainActivity's five view fields to views found by id in the given source
 * view, and clears them again on unbind. The base binding is set up first and torn down last,
 * wrapping this class's own work.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.DragFloatActionButton;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class SurveyTaskMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SurveyTaskMainActivity target;

  @UiThread
  public SurveyTaskMainActivity_ViewBinding(SurveyTaskMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", AppCompatImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.floatActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'floatActionButton'", DragFloatActionButton.class);
  }

  @Override
  public void unbind() {
    SurveyTaskMainActivity target = this.target;
    // A second unbind throws, since target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.imageView = null;
    target.textView = null;
    target.floatActionButton = null;

    // Parent cleanup runs after this class's fields are cleared, the reverse of the constructor's
    // order.
    super.unbind();
  }
}
