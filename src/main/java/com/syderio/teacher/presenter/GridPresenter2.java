/*
 * Holds a four-column GridLayoutManager built in the constructor from the activity; the presenter
 * extends the raw BasePresenter2 type.
 */
package com.syderio.teacher.presenter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;

public class GridPresenter2 extends BasePresenter2 {

    GridLayoutManager layoutManager;

    public GridPresenter2(BaseActivity activity) {
        super(activity);

        layoutManager = new GridLayoutManager(activity,4);
    }
}
