/*
 * Exposes two EditText fields plus title and subtitle TextViews for implementers to supply.
 */
package com.syderio.teacher.view;

import android.widget.EditText;
import android.widget.TextView;

/**
 * 用于带两个 EditText、一个标题和副标题的 ViewHolder 接口
 */
public interface EditTextTripleHolder {
    EditText getFirstEditText();

    EditText getSecondEditText();

    TextView getTitleView();

    TextView getSubtitleView();
}
