/*
 * Ties a BasePresenter2 to the given activity, with no view type and no behaviour of its own.
 */
package com.syderio.teacher.presenter;

import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;

public class DefaultPresenter3 extends BasePresenter2 {
    public DefaultPresenter3(BaseActivity activity) {
        super(activity);
    }
}
