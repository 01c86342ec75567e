package com.syderio.teacher.view;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * The views AlbumClassPresenter drives on the album class
 * list: the list, the refresh layout that also carries the load-more footer, and the text above
 * the list.
 */
public interface RecyclerImageTextViewsH2 {
    RecyclerView getRecyclerView();

    RefreshLayout getLoadMoreFooter();

    TextView getTextView();
}
