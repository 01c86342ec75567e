package com.syderio.teacher.mvp.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.view.RefreshImageTextViewsI4;
import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * The views of SchoolSelectMainActivity. getTextView is the
 * empty-state text and getSubTitleView the toolbar's "确定"; it extends the view type of
 * SchoolSelectPresenter, whose empty-state text is getTextView2.
 */
public interface RefreshListView extends RefreshImageTextViewsI4 {
    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    TextView getSubTitleView();

    TextView getTextView();

    ImageView getImageView();

    @Override
    default TextView getTextView2() {
        return getTextView();
    }
}
