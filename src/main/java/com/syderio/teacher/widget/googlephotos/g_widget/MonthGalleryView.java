/*
 * A four-column gallery whose adapter is created once and kept in a public field, and whose pinch
 * gestures report their scale factors to the switch-view listener.
 */
package com.syderio.teacher.widget.googlephotos.g_widget;

import android.content.Context;
import android.view.ScaleGestureDetector;

import androidx.recyclerview.widget.GridLayoutManager;

import com.syderio.teacher.widget.googlephotos.adapter.MonthViewAdapter;
import com.syderio.teacher.widget.googlephotos.adapter.base.BaseViewAdapter;
import com.syderio.teacher.widget.googlephotos.g_widget.base.BaseGalleryView;

public class MonthGalleryView extends BaseGalleryView {

    public MonthViewAdapter monthAdapter;

    public MonthGalleryView(Context context) {
        super(context);
    }

    public void setSelectMode(boolean selectMode) {
        if (monthAdapter != null) {
            monthAdapter.setSelectMode(selectMode);
        }
    }

    @Override
    public BaseViewAdapter createAdapter() {
        // Runs from the base constructor. The field has no initializer, so the adapter stored here
        // survives this subclass's own field setup.
        if (this.monthAdapter == null) {
            this.monthAdapter = new MonthViewAdapter();
        }
        return this.monthAdapter;
    }

    @Override
    protected GridLayoutManager createLayoutManager() {
        return new GridLayoutManager(this.context, 4);
    }

    @Override
    protected ScaleGestureDetector createScaleDetector() {
        return new ScaleGestureDetector(this.context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // switchViewListener is read on each gesture, so a pinch before
                // setSwitchViewListener has no listener to call.
                switchViewListener.onScale(detector.getScaleFactor());
                return true;
            }
        });
    }
}
