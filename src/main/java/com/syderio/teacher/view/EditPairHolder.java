package com.syderio.teacher.view;

import android.widget.EditText;

/**
 * ViewHolder 接口，适用于有两个 EditText 的布局
 */
public interface EditPairHolder {
    /**
     * CountdownPairHolder has the same two getters but does not extend this interface.
     */
    EditText getFirstEditText();
    EditText getSecondEditText();
}
