/*
 * Connects the four @BindView fields of SchoolActivitySearchResultMainActivity to their layout
 * views, on top of what BaseActivity_ViewBinding binds, and clears them again in unbind. Each
 * lookup through findRequiredViewAsType fails at bind time if the id is missing or the view has
 * another type.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 视图绑定类，使用ButterKnife自动绑定XML布局中的控件与Java字段
 * 在布局加载完成后自动执行，无需手动findViewById
 */
public class SchoolActivitySearchResultMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SchoolActivitySearchResultMainActivity activity;

  @UiThread
  public SchoolActivitySearchResultMainActivity_ViewBinding(SchoolActivitySearchResultMainActivity activity, View source) {
    // Runs the base bindings first, so base fields exist before this page's own fields are set.
    super(activity, source);

    this.activity = activity;

    // 绑定swipeRefreshLayout（下拉刷新布局）
    activity.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", RefreshLayout.class);
    // 绑定recycleView（列表RecyclerView）
    activity.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // 绑定imageView
    activity.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // 绑定textView
    activity.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    SchoolActivitySearchResultMainActivity activity = this.activity;
    // Binding can be released only once; a second unbind throws because the activity reference is
    // already null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    this.activity = null;

    activity.swipeRefreshLayout = null;
    activity.recycleView = null;
    activity.imageView = null;
    activity.textView = null;

    // Clears this page's fields before the base class clears its own, the reverse of the order in
    // the constructor.
    super.unbind();
  }
}
