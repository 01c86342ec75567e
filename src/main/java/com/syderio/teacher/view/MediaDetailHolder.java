/*
 * Declares twenty-three getters: ten text views, five image views, four rounded image views, two
 * relative layouts, a recycler view and a SwipeRefreshLayout. The numeric suffix only tells apart
 * getters of the same widget type, while declaration order mixes types.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.makeramen.roundedimageview.RoundedImageView;

public interface MediaDetailHolder {
    ImageView getImageView();

    ImageView getImageView2();

    TextView getTextView();

    TextView getTextView2();

    ImageView getImageView3();

    RoundedImageView getRoundedImageView();

    RoundedImageView getRoundedImageView2();

    RelativeLayout getRelativeLayout();

    RelativeLayout getRelativeLayout2();

    TextView getTextView3();

    ImageView getImageView4();

    TextView getTextView4();

    TextView getTextView5();

    RoundedImageView getRoundedImageView3();

    TextView getTextView6();

    ImageView getImageView5();

    RecyclerView getRecyclerView();

    /**
     * Returns the androidx SwipeRefreshLayout, so its refresh calls apply directly, unlike holders
     * whose refresh getter returns the RefreshLayout interface.
     */
    SwipeRefreshLayout getRefreshLayout();

    RoundedImageView getRoundedImageView4();

    TextView getTextView7();

    TextView getTextView8();

    TextView getTextView9();

    TextView getTextView10();
}
