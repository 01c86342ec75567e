/*
 * Supplies three EditTexts and a LinearLayout; implementers choose which views back each getter.
 */
package com.syderio.teacher.view;

import android.widget.EditText;
import android.widget.LinearLayout;

public interface EditFieldViews {
    EditText getEditText();
    EditText getEditText2();
    EditText getEditText3();
    LinearLayout getLinearLayout();
}
