/*
 * Exposes only an EditText, under the getEditText name that other holders here share.
 */
package com.syderio.teacher.view;

import android.widget.EditText;

public interface SingleFieldViews {
    EditText getEditText();
}
