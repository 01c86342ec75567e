package com.syderio.teacher.view;

import android.widget.EditText;
import android.widget.TextView;

/**
 * ViewHolder 接口，适用于含有一个 EditText 和一个 TextView 标签的布局
 */
public interface EditTextLabelHolder {
    /**
     * Has a single EditText; EditPairHolder covers two fields and is a separate type.
     */
    EditText getEditText();

    TextView getLabelView();
}
