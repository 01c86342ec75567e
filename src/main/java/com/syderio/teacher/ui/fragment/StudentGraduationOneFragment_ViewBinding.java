/*
 * Assigns the swipe layout, list, select-all checkbox and graduation button of a
 * StudentGraduationOneFragment from a root view by id, and unbind nulls those four fields. Every
 * lookup is required, so a layout missing any id or holding a view of another type makes the
 * constructor throw before the fragment can use the fields.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class StudentGraduationOneFragment_ViewBinding implements Unbinder {
  private StudentGraduationOneFragment target;

  @UiThread
  public StudentGraduationOneFragment_ViewBinding(StudentGraduationOneFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", CheckBox.class);
    target.btn_graduation = Utils.findRequiredViewAsType(source, R.id.btn_graduation, "field 'btn_graduation'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentGraduationOneFragment target = this.target;
    // The null check makes unbind single-use: the first call clears target, and a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
    target.iv_check = null;
    target.btn_graduation = null;
  }
}
