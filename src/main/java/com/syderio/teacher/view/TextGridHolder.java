/*
 * Declares sixteen getters: twelve text views, three linear layouts and one widget typed only as
 * View, which gives callers just the base View methods unless they cast it.
 */
package com.syderio.teacher.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface TextGridHolder {
    TextView getTextView();

    TextView getTextView2();

    LinearLayout getLinearLayout();

    TextView getTextView3();

    LinearLayout getLinearLayout2();

    View getView();

    TextView getTextView4();

    LinearLayout getLinearLayout3();

    TextView getTextView5();

    TextView getTextView6();

    TextView getTextView7();

    TextView getTextView8();

    TextView getTextView9();

    TextView getTextView10();

    TextView getTextView11();

    TextView getTextView12();
}
