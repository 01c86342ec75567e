/*
 * Exposes a form's views by ordinal position, so code holding only this type can reach them
 * without the concrete holder class. First through eighth each pair a TextView getter with an
 * EditText getter.
 */
package com.syderio.teacher.view;

import android.widget.EditText;
import android.widget.TextView;

/**
 * 包含多个 TextView 和 EditText 的表单 ViewHolder 接口
 */
public interface AddressFormHolder {
    TextView getFirstTextView();

    EditText getFirstEditText();

    TextView getSecondTextView();

    EditText getSecondEditText();

    EditText getThirdEditText();

    TextView getThirdTextView();

    EditText getFourthEditText();

    TextView getFourthTextView();

    EditText getFifthEditText();

    TextView getFifthTextView();

    EditText getSixthEditText();

    TextView getSixthTextView();

    EditText getSeventhEditText();

    TextView getSeventhTextView();

    TextView getEighthTextView();

    EditText getEighthEditText();

    /**
     * Ninth through fourteenth return only EditText fields, and no TextView getter shares these
     * ordinals.
     */
    EditText getNinthEditText();

    EditText getTenthEditText();

    EditText getEleventhEditText();

    EditText getTwelfthEditText();

    EditText getThirteenthEditText();

    EditText getFourteenthEditText();
}
