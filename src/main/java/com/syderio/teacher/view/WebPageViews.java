/*
 * Exposes a ProgressWebView, two TextViews, a LinearLayout, a RelativeLayout, a NestedScrollView
 * and a RecyclerView. The getters do not say whether the web view sits inside the scroll view.
 */
package com.syderio.teacher.view;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.widget.ProgressWebView;

public interface WebPageViews {

    TextView getTextView();
    ProgressWebView getWebView();
    LinearLayout getLinearLayout();
    RelativeLayout getRelativeLayout();
    NestedScrollView getNestedScrollView();
    TextView getTextView2();
    RecyclerView getRecyclerView();

}
