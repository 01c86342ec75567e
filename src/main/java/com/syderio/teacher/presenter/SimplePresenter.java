/*
 * Wraps an activity in BasePresenter2 with no view type and no behaviour of its own.
 */
package com.syderio.teacher.presenter;

import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;

public class SimplePresenter extends BasePresenter2 {

    public SimplePresenter(BaseActivity activity) {
        super(activity);
    }
}
