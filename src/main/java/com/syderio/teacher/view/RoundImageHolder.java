/*
 * Exposes a RoundedImageView avatar, an AppCompatImageView icon and three TextViews, for name,
 * subtitle and description.
 */
package com.syderio.teacher.view;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * ViewHolder 接口，适用于有 RoundedImageView 的布局
 */
public interface RoundImageHolder {
    RoundedImageView getAvatarView();
    AppCompatImageView getIconView();
    TextView getNameText();
    TextView getSubtitleText();
    TextView getDescriptionText();
}
