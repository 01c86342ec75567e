/*
 * Photo grid cell holder; all binding, sizing and selection animation come from
 * BasePhotoItemHolder.
 */
package com.syderio.teacher.widget.googlephotos.g_widget;

import android.view.View;

import com.syderio.teacher.widget.googlephotos.g_widget.base.BasePhotoItemHolder;

public class MonthViewItemHolder extends BasePhotoItemHolder {

    public MonthViewItemHolder(View itemView) {
        super(itemView);
    }

}
