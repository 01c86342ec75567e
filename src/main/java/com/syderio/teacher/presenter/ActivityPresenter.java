/*
 * Presenter with no behaviour of its own; everything comes from BasePresenter2, bound to the given
 * activity.
 */
package com.syderio.teacher.presenter;

import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;

public class ActivityPresenter extends BasePresenter2 {
    public ActivityPresenter(BaseActivity activity) {
        super(activity);
    }
}
