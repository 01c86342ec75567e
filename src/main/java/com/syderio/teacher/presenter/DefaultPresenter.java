/*
 * Presenter bound to no activity: the base constructor receives null, and only subclasses or
 * classes in this package can create it.
 */
package com.syderio.teacher.presenter;

import com.syderio.teacher.ui.base.BasePresenter2;

public class DefaultPresenter extends BasePresenter2 {

    protected DefaultPresenter() {
        super(null);
    }
}
