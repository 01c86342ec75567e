package com.syderio.teacher.view;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Common ViewHolder interface for layouts with multiple TextViews and a RecyclerView.
 */
public interface StatusTextHolder {
    /**
     * These nine TextViews are distinguished only by ordinal name, alongside a plain RecyclerView
     * and no refresh control.
     */
    TextView getFirstTextView();
    TextView getSecondTextView();
    TextView getThirdTextView();
    TextView getFourthTextView();
    TextView getFifthTextView();
    TextView getSixthTextView();
    TextView getSeventhTextView();
    TextView getEighthTextView();
    TextView getNinthTextView();
    RecyclerView getRecyclerView();
}
