/*
 * Declares getters for five text views, a recycler view, a SwipeRefreshLayout and a linear layout.
 * The refresh getter's type is the androidx SwipeRefreshLayout, so its refresh calls apply
 * directly.
 */
package com.syderio.teacher.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface TextRecyclerHolder {

    TextView getTextView();

    TextView getTextView2();

    TextView getTextView3();

    TextView getTextView4();

    RecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    TextView getTextView5();

    LinearLayout getLinearLayout();
}
