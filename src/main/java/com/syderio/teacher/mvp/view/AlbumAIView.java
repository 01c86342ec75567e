package com.syderio.teacher.mvp.view;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.syderio.teacher.view.RecyclerImageTextViewsH2;

/**
 * The views of AlbumAIMainActivity (智能相册 class list). It
 * extends the view type of AlbumClassPresenter; the refresh layout doubles as its load-more
 * footer.
 */
public interface AlbumAIView extends RecyclerImageTextViewsH2 {
    RecyclerView getRecyclerView();

    RefreshLayout getRefreshLayout();

    TextView getTextView();

    @Override
    default RefreshLayout getLoadMoreFooter() {
        return getRefreshLayout();
    }
}
