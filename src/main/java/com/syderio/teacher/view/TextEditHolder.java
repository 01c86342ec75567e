/*
 * Declares getters for three text views and one edit text.
 */
package com.syderio.teacher.view;

import android.widget.EditText;
import android.widget.TextView;

public interface TextEditHolder {

    TextView getTextView();

    TextView getTextView2();

    TextView getTextView3();

    EditText getEditText();
}
