/*
 * Hands out two EditTexts and a CountDownTextView from one implementing holder.
 */
package com.syderio.teacher.view;

import android.widget.EditText;

import com.syderio.teacher.widget.CountDownTextView;

public interface CountdownInputViews {
    EditText getEditText();
    EditText getEditText2();
    CountDownTextView getCountDownTextView();
}
