/*
 * Bare BasePresenter2 subclass with no view type and no behavior beyond the base constructor.
 */
package com.syderio.teacher.presenter;

import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;

public class DefaultPresenter2 extends BasePresenter2 {


    public DefaultPresenter2(BaseActivity act) {
        super(act);
    }


}
