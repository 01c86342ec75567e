/*
 * Declares four EditTexts and a CountDownTextView, two more EditTexts than CountdownInputViews.
 */
package com.syderio.teacher.view;

import android.widget.EditText;

import com.syderio.teacher.widget.CountDownTextView;

public interface InputFieldViews {
    EditText getEditText();
    EditText getEditText2();
    EditText getEditText3();
    EditText getEditText4();
    CountDownTextView getCountDownTextView();
}
