/*
 * Builds a four-column GridLayoutManager for the given activity and keeps it in a package-visible
 * field; the class has no other behavior.
 */
package com.syderio.teacher.presenter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;

public class GridPresenter extends BasePresenter2 {
    GridLayoutManager layoutManager;
    public GridPresenter(BaseActivity activity) {
        super(activity);
        layoutManager = new GridLayoutManager(activity,4);
    }
}
