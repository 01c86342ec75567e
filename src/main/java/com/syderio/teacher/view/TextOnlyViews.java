/*
 * Returns fourteen TextViews, getTextView through getTextView14, and one SwipeRefreshLayout
 * declared between getTextView4 and getTextView5. Declaration order has no effect on implementers.
 */
package com.syderio.teacher.view;

import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface TextOnlyViews {
    TextView getTextView();
    TextView getTextView2();
    TextView getTextView3();
    TextView getTextView4();
    SwipeRefreshLayout getSwipeRefreshLayout();
    TextView getTextView5();
    TextView getTextView6();
    TextView getTextView7();
    TextView getTextView8();
    TextView getTextView9();
    TextView getTextView10();
    TextView getTextView11();
    TextView getTextView12();
    TextView getTextView13();
    TextView getTextView14();
}
