/*
 * Exposes a LinearLayout, an EditText and a TextView, one getter for each.
 */
package com.syderio.teacher.view;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface FormFieldViews {
    LinearLayout getLinearLayout();
    EditText getEditText();
    TextView getTextView();
}
