/*
 * Exposes three EditText inputs and a CountDownTextView from the app's widget package, the views
 * of a form with a timed button.
 */
package com.syderio.teacher.view;

import android.widget.EditText;

import com.syderio.teacher.widget.CountDownTextView;

/**
 * ViewHolder 接口，适用于包含三个 EditText 和带倒计时的按钮
 */
public interface CountdownFormHolder {
    EditText getFirstEditText();

    EditText getSecondEditText();

    EditText getThirdEditText();

    CountDownTextView getCountDownView();
}
