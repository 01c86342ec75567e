/*
 * Declares getters for an MP3RecordView alongside two text views, a linear layout, two recycler
 * views, an image view, a refresh layout and a CustomPopupWindow, so one implementing class must
 * supply all nine.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.widget.CustomPopupWindow;
import com.view.MP3RecordView;

public interface MP3RecordHolder {

    TextView getTextView();

    MP3RecordView getMP3RecordView();

    LinearLayout getLinearLayout();

    RecyclerView getRecyclerView();

    /**
     * Returns the RefreshLayout type, not SwipeRefreshLayout, so SwipeRefreshLayout calls do not apply here.
     */
    com.scwang.smart.refresh.layout.api.RefreshLayout getRefreshLayout();

    TextView getTextView2();

    ImageView getImageView();

    RecyclerView getRecyclerView2();

    CustomPopupWindow getFloatingWidget();
}
