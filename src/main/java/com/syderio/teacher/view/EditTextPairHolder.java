/*
 * Declares getters for two text views and one edit text.
 */
package com.syderio.teacher.view;

import android.widget.EditText;
import android.widget.TextView;

public interface EditTextPairHolder {

    TextView getTextView();

    TextView getTextView2();

    EditText getEditText();
}
