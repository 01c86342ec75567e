/*
 * Pairs one EditText with one Button behind two abstract getters.
 */
package com.syderio.teacher.view;

import android.widget.Button;
import android.widget.EditText;

public interface EditButtonViews {
    EditText getEditText();
    Button getButton();
}
