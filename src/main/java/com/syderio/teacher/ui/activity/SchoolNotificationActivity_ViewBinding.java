/*
 * Binds the four required views of SchoolNotificationActivity to its fields by resource id and
 * clears them on unbind. The base class binding runs first in the constructor and is cleared last
 * in unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class SchoolNotificationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SchoolNotificationActivity target;

  public SchoolNotificationActivity_ViewBinding(SchoolNotificationActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
    // field description is passed for that error message.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    SchoolNotificationActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.imageView = null;
    target.textView = null;

    // The activity's own fields are nulled before the base class clears its bindings.
    super.unbind();
  }
}
