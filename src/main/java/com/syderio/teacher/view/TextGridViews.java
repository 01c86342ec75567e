/*
 * Exposes four TextViews, getTextView through getTextView4, and nothing else.
 */
package com.syderio.teacher.view;

import android.widget.TextView;

public interface TextGridViews {
    TextView getTextView();
    TextView getTextView2();
    TextView getTextView3();
    TextView getTextView4();
}
