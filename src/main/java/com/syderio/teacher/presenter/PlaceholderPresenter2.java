/*
 * Adds nothing to BasePresenter2; the raw-typed subclass only forwards the activity to the base
 * constructor.
 */
package com.syderio.teacher.presenter;

import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;

public class PlaceholderPresenter2 extends BasePresenter2 {
  public PlaceholderPresenter2(BaseActivity activity) {
    super(activity);
  }
}
