package com.syderio.teacher.mvp.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.syderio.teacher.widget.gallery_viewpager.InfiniteViewPager;

/**
 * The view of a student's pick-up persons: a pager of person cards with its page dots, or the
 * empty image and text when there is nobody.
 */
public interface StudentFeederView {
    AppCompatImageView getNoMsgImage();

    LinearLayout getPointLayout();

    TextView getNoDataText();

    InfiniteViewPager getViewPager();
}
