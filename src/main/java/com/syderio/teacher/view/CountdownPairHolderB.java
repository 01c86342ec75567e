/*
 * Declares the same three getters as CountdownPairHolder as an independent interface, so an
 * implementer of one is not usable as the other.
 */
package com.syderio.teacher.view;

import android.widget.EditText;

import com.syderio.teacher.widget.CountDownTextView;

/**
 * ViewHolder 接口，适用于包含两个 EditText 和一个带倒计时的按钮
 */
public interface CountdownPairHolderB {
    EditText getFirstEditText();
    EditText getSecondEditText();
    CountDownTextView getCountDownView();
}
