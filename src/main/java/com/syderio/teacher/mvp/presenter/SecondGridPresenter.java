package com.syderio.teacher.mvp.presenter;

import com.syderio.teacher.presenter.GridPresenter;
import com.syderio.teacher.ui.base.BaseActivity;

/**
 * Presenter of the second (not submitted) tab of the class survey detail; like the first tab's
 * GridPresenter it only holds the host's four-column layout manager.
 */
public class SecondGridPresenter extends GridPresenter {

    public SecondGridPresenter(BaseActivity activity) {
        super(activity);
    }
}
