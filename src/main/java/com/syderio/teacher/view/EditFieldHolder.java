/*
 * Declares getters for two edit texts and one text view.
 */
package com.syderio.teacher.view;

import android.widget.EditText;
import android.widget.TextView;

public interface EditFieldHolder {
    EditText getEditText();

    TextView getTextView();

    EditText getEditText2();
}
