/*
 * Connects the eleven @BindView fields of SchoolBusNewMainActivity to their layout views, on top
 * of BaseActivity_ViewBinding, and clears them in unbind. Each lookup fails at bind time if the id
 * is missing or the view has the wrong type. Two fields use ids with different names, so renaming
 * a field or an id has to be done in this file too.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.ProgressWebView;
import com.syderio.teacher.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 校车主页面ViewBinding类
 * 管理视图与代码的绑定关系
 */
public class SchoolBusNewMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /** SchoolBusNewMainActivity实例 */
  private SchoolBusNewMainActivity activity;

  /**
   * 构造函数
   * 
   * @param activity SchoolBusNewMainActivity实例
   * @param source 视图源
   */
  @UiThread
  public SchoolBusNewMainActivity_ViewBinding(SchoolBusNewMainActivity activity, View source) {
    // The base class binds its views before this class binds the page's fields.
    super(activity, source);

    this.activity = activity;

    activity.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", ProgressWebView.class);
    activity.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.mScrollLayout, "field 'mScrollLayout'", NestedScrollView.class);
    activity.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    // The field recyclerView is bound from the id rv_bus, not from an id of the same name.
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_bus, "field 'recyclerView'", RecyclerView.class);
    activity.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    activity.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    activity.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'll_date'", LinearLayout.class);
    // The field tv_date is bound from the id tv_bus_date, so the date label shown here is that
    // view.
    activity.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_bus_date, "field 'tv_date'", TextView.class);
    activity.ll_student_pop = Utils.findRequiredViewAsType(source, R.id.ll_student_pop, "field 'll_student_pop'", LinearLayout.class);
    activity.tv_name_student = Utils.findRequiredViewAsType(source, R.id.tv_name_student, "field 'tv_name_student'", TextView.class);
    activity.image_head = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'image_head'", RoundedImageView.class);
  }

  /**
   * 解绑视图
   * 释放视图引用，避免内存泄漏
   */
  @Override
  public void unbind() {
    SchoolBusNewMainActivity activity = this.activity;
    // A second unbind throws, because the first one has already cleared the activity reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    this.activity = null;

    activity.mWebView = null;
    activity.mScrollLayout = null;
    activity.rl_head = null;
    activity.recyclerView = null;
    activity.ll_content = null;
    activity.tv_no = null;
    activity.ll_date = null;
    activity.tv_date = null;
    activity.ll_student_pop = null;
    activity.tv_name_student = null;
    activity.image_head = null;

    // This page's fields are cleared before the base class clears its own.
    super.unbind();
  }
}
