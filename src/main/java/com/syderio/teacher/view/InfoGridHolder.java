/*
 * Exposes eleven TextViews, three LinearLayout rows and a divider View. The first text getter is
 * getTitleView, and the rest use the ordinals second through eleventh, so there is no
 * getFirstTextView.
 */
package com.syderio.teacher.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 包含多个信息字段的 ViewHolder
 */
public interface InfoGridHolder {
    TextView getTitleView();
    TextView getSecondTextView();
    TextView getThirdTextView();
    TextView getFourthTextView();
    TextView getFifthTextView();
    TextView getSixthTextView();
    TextView getSeventhTextView();
    TextView getEighthTextView();
    TextView getNinthTextView();
    TextView getTenthTextView();
    TextView getEleventhTextView();

    LinearLayout getFirstRow();
    LinearLayout getSecondRow();
    LinearLayout getThirdRow();

    View getDividerView();
}
