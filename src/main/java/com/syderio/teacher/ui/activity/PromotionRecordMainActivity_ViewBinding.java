/*
 * Assigns the six views of PromotionRecordMainActivity from the inflated source view after the
 * base binding runs, and sets them to null again on unbind. Each lookup fails at once if its id is
 * absent or belongs to a view of another class.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.RefreshRecyclerView;
import com.syderio.teacher.R;

public class PromotionRecordMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PromotionRecordMainActivity activity;

  @UiThread
  public PromotionRecordMainActivity_ViewBinding(PromotionRecordMainActivity activity, View source) {
    super(activity, source);
    this.activity = activity;

    activity.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
    // The layout id swipe_refresh binds to the field swipeRefreshLayout; the quoted name in the
    // error message is the field name, not the id.
    activity.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    activity.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    activity.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    activity.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    activity.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
  }

  @Override
  public void unbind() {
    PromotionRecordMainActivity target = activity;
    // Calling unbind a second time throws here, because the first call cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.imageView = null;
    target.textView = null;
    target.edt_search = null;
    target.tv_search = null;

    // This class's own fields are cleared before the call goes on to the base class.
    super.unbind();
  }
}
