/*
 * Adds no behavior of its own; it only hands the activity to BasePresenter2.
 */
package com.syderio.teacher.presenter;

import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;

public class BlankPresenter extends BasePresenter2 {

    public BlankPresenter(BaseActivity activity) {
        super(activity);
    }
}
