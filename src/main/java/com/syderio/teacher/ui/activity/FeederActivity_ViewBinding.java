/*
 * Butter Knife binding for the feeder screen: the constructor runs the base binding and then looks
 * up the list, refresh layout, image, text view, top bar and blinking image by id. unbind clears
 * those six fields before the base binding clears its own.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class FeederActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FeederActivity target;

  @UiThread
  public FeederActivity_ViewBinding(FeederActivity target, View source) {
    super(target, source);

    this.target = target;

    // The list is looked up as the app's RefreshRecyclerView, so a plain RecyclerView in the
    // layout would fail this type check and throw.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    // The layout must contain views with the exact ids of ll_top and image.
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", RelativeLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeederActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once image is cleared, the activity's blink handler sees null and stops touching it, though
    // its delayed messages keep cycling.
    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.imageView = null;
    target.textView = null;
    target.ll_top = null;
    target.image = null;

    // The base binding clears its own fields last, which reverses the order used in the
    // constructor.
    super.unbind();
  }
}
