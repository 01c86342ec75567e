/*
 * Exposes six TextViews, a RecyclerView and a SwipeRefreshLayout. The declaration order does not
 * follow the ordinals, since third is declared after sixth, but implementers are unaffected.
 */
package com.syderio.teacher.view;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 列表与刷新控件、以及多个文本字段的 ViewHolder
 */
public interface ListStatusHolder {
    TextView getFirstTextView();

    TextView getSecondTextView();

    RecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    TextView getFourthTextView();

    TextView getFifthTextView();

    TextView getSixthTextView();

    TextView getThirdTextView();

}
