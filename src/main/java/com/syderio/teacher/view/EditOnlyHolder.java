/*
 * Declares a single getter that returns one edit text widget.
 */
package com.syderio.teacher.view;

import android.widget.EditText;

public interface EditOnlyHolder {
    EditText getEditText();
}
