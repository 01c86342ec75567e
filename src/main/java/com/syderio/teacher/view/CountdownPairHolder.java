/*
 * Exposes two EditText inputs and a CountDownTextView; CountdownPairHolderB declares identical
 * methods as a separate, unrelated type.
 */
package com.syderio.teacher.view;

import android.widget.EditText;

import com.syderio.teacher.widget.CountDownTextView;

/**
 * 通用ViewHolder接口，适用于布局中包含两个 EditText 和一个倒计时按钮
 */
public interface CountdownPairHolder {
    EditText getFirstEditText();
    EditText getSecondEditText();
    CountDownTextView getCountDownView();
}
