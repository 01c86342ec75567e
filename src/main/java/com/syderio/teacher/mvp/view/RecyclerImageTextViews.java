package com.syderio.teacher.mvp.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * The views of a refreshable list with an empty state
 * (NotificationListActivity, used by SchoolNotificationPresenter). getLoadMoreFooter is the
 * refresh layout itself and getTextView2 the empty-state text, so an implementer only supplies the
 * five views it has.
 */
public interface RecyclerImageTextViews {
    RecyclerView getRecyclerView();

    RefreshLayout getRefreshLayout();

    /**
     * A text outside the list (NotificationListActivity: the toolbar subtitle with the read filter).
     */
    TextView getTextView();

    /**
     * The empty-state text.
     */
    TextView getTitleView();

    /**
     * The empty-state image.
     */
    ImageView getImageView();

    default RefreshLayout getLoadMoreFooter() {
        return getRefreshLayout();
    }

    default TextView getTextView2() {
        return getTitleView();
    }
}
