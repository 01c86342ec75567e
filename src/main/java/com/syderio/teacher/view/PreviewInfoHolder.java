/*
 * Exposes one ImageView with title, subtitle and description TextViews for implementers to supply.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 包含一个 ImageView 和三个 TextView 的ViewHolder
 */
public interface PreviewInfoHolder {
    ImageView getImageView();
    TextView getTitleView();
    TextView getSubtitleView();
    TextView getDescriptionView();
}
