/*
 * Binds SchoolActivityAlbumMain's six view fields to views in the given source view, with
 * BaseActivity_ViewBinding handling the base class's fields. The constructor fills the fields and
 * unbind clears them, and unbind may run only once per binding.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class SchoolActivityAlbumMain_ViewBinding extends BaseActivity_ViewBinding {
  private SchoolActivityAlbumMain target;

  @UiThread
  public SchoolActivityAlbumMain_ViewBinding(SchoolActivityAlbumMain target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup must find a view of the given type under the id; if none is found, the quoted
    // field name goes into the error message.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.horizontalScrollViewItemContainer = Utils.findRequiredViewAsType(source, R.id.horizontalScrollViewItemContainer, "field 'horizontalScrollViewItemContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SchoolActivityAlbumMain target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the activity keeps no references to its views after unbinding.
    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.imageView = null;
    target.textView = null;
    target.horizontalScrollView = null;
    target.horizontalScrollViewItemContainer = null;

    // The base fields are released last, after this class's own fields.
    super.unbind();
  }
}
