/*
 * Returns a TextView plus confirm and cancel XUIButtons through three abstract getters.
 */
package com.syderio.teacher.view;

import android.widget.TextView;

import com.xuexiang.xui.widget.layout.XUIButton;

public interface DialogActionViews {
    TextView getTextView();
    XUIButton getConfirmButton();
    XUIButton getCancelButton();
}
