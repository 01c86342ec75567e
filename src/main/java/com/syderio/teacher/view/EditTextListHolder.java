/*
 * Declares getters for two edit texts, five text views and one recycler view, each returned by its
 * own method with no arguments.
 */
package com.syderio.teacher.view;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public interface EditTextListHolder {

    EditText getEditText();

    TextView getTextView();

    TextView getTextView2();

    TextView getTextView3();

    TextView getTextView4();

    TextView getTextView5();

    EditText getEditText2();

    RecyclerView getRecyclerView();
}
