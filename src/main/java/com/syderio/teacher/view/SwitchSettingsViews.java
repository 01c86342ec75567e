/*
 * Exposes two RelativeLayouts, two ImageViews, two TextViews, a Switch, a SwipeRefreshLayout and a
 * RecyclerView through nine getters.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface SwitchSettingsViews {
    RelativeLayout getRelativeLayout();
    ImageView getImageView();
    RelativeLayout getRelativeLayout2();
    TextView getTextView();
    TextView getTextView2();
    /**
     * Typed as the platform android.widget.Switch, not an AppCompat or Material switch class.
     */
    Switch getSwitch();
    SwipeRefreshLayout getSwipeRefreshLayout();
    RecyclerView getRecyclerView();
    ImageView getImageView2();
}
