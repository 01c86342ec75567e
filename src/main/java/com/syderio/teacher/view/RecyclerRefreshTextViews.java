package com.syderio.teacher.view;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.a.f_2;

/**
 * This has a single TextView, unlike the other RecyclerView plus f_2 interfaces, which also expose
 * an ImageView.
 */
public interface RecyclerRefreshTextViews {
    RecyclerView getRecyclerView();
    f_2 getLoadMoreFooter();
    TextView getTextView();
}
