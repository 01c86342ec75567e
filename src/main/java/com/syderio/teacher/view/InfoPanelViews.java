/*
 * Exposes thirteen TextViews, four LinearLayouts and one plain View through getters. The interface
 * keeps no state, and each implementer decides which views back them.
 */
package com.syderio.teacher.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface InfoPanelViews {
    TextView getTextView();
    LinearLayout getLinearLayout();
    TextView getTextView2();
    LinearLayout getLinearLayout2();
    /**
     * Typed as android.view.View, so callers get only base View methods unless they cast.
     */
    View getView();
    TextView getTextView3();
    TextView getTextView4();
    TextView getTextView5();
    LinearLayout getLinearLayout3();
    TextView getTextView6();
    TextView getTextView7();
    TextView getTextView8();
    TextView getTextView9();
    TextView getTextView10();
    TextView getTextView11();
    LinearLayout getLinearLayout4();
    TextView getTextView12();
    TextView getTextView13();
}
