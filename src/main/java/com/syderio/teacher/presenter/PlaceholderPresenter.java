/*
 * Presenter with no behaviour of its own; it only passes the activity to BasePresenter2.
 */
package com.syderio.teacher.presenter;

import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;

/**
 * Presenter - 占位符
 *
 */
public class PlaceholderPresenter extends BasePresenter2 {

    public PlaceholderPresenter(BaseActivity activity) {
        super(activity);
    }

}
