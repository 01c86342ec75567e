package com.syderio.teacher.view;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for a layout containing an EditText, two RecyclerViews, two RelativeLayouts and a LinearLayout.
 */
public interface RelativeRecyclerHolder {
    EditText getEditText();
    /**
     * There are two lists, two RelativeLayouts and one container; nothing in the interface links a
     * list to a RelativeLayout.
     */
    RecyclerView getRecyclerView();
    RecyclerView getSecondRecyclerView();
    LinearLayout getContainer();
    RelativeLayout getFirstRelativeLayout();
    RelativeLayout getSecondRelativeLayout();
}
