/*
 * Connects the four @BindView fields of TaskMarkSelectMainActivity to views in its layout and
 * clears them again. The constructor looks up each id in source. unbind nulls the fields before
 * the base class does its own cleanup.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.MultiLineChooseLayout;

public class TaskMarkSelectMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TaskMarkSelectMainActivity target;

  @UiThread
  public TaskMarkSelectMainActivity_ViewBinding(TaskMarkSelectMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when an id is missing or the view has another type, and names
    // the field in its message.
    target.ll_add = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
    target.multiChoose = Utils.findRequiredViewAsType(source, R.id.multiChoose, "field 'multiChoose'", MultiLineChooseLayout.class);
    target.multiChoose2 = Utils.findRequiredViewAsType(source, R.id.multiChoose2, "field 'multiChoose2'", MultiLineChooseLayout.class);
  }

  @Override
  public void unbind() {
    TaskMarkSelectMainActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_add = null;
    target.btn_sure = null;
    target.multiChoose = null;
    target.multiChoose2 = null;

    super.unbind();
  }
}
