/*
 * Declares getters for an AMap map object, two relative layouts, a text view and a recycler view.
 */
package com.syderio.teacher.view;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;

public interface MapHolder {
    AMap getAMap();

    RelativeLayout getRelativeLayout();

    RelativeLayout getRelativeLayout2();

    TextView getTextView();

    RecyclerView getRecyclerView();
}
