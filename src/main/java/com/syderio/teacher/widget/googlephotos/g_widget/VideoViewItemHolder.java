/*
 * Video grid cell holder; binding, sizing, duration text and selection animation come from
 * BaseVideoItemHolder.
 */
package com.syderio.teacher.widget.googlephotos.g_widget;

import android.view.View;

import com.syderio.teacher.widget.googlephotos.g_widget.base.BaseVideoItemHolder;

public class VideoViewItemHolder extends BaseVideoItemHolder {

    public VideoViewItemHolder(View itemView) {
        super(itemView);
    }
}
