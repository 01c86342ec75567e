/*
 * Returns twelve TextViews, getTextView through getTextView12, the same names as the first twelve
 * in TextOnlyViews, which also declares a SwipeRefreshLayout.
 */
package com.syderio.teacher.view;

import android.widget.TextView;

public interface StatTextViews {
    TextView getTextView();
    TextView getTextView2();
    TextView getTextView3();
    TextView getTextView4();
    TextView getTextView5();
    TextView getTextView6();
    TextView getTextView7();
    TextView getTextView8();
    TextView getTextView9();
    TextView getTextView10();
    TextView getTextView11();
    TextView getTextView12();
}
