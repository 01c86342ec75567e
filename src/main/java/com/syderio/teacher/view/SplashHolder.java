package com.syderio.teacher.view;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * ViewHolder providing a refreshable list, a title, an image, a handler and a container.
 */
public interface SplashHolder {
    RefreshRecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    TextView getTitleView();

    ImageView getImageView();

    /**
     * Posted work runs on the thread of the Looper this Handler was bound to, and views may only
     * be touched from the main thread.
     */
    Handler getHandler();

    RelativeLayout getOverlayContainer();
}
