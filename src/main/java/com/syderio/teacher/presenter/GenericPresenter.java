/*
 * Presenter that adds nothing to BasePresenter2, bound to a raw view type.
 */
package com.syderio.teacher.presenter;

import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;

public class GenericPresenter extends BasePresenter2 {



    public GenericPresenter(BaseActivity activity) {
        super(activity);
    }
}
