/*
 * A PieChart from MPAndroidChart with only the two standard constructors, so it can be created in
 * code or declared in layout XML.
 */
package com.syderio.teacher.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;

/**
 * 首页的绑定人数环形图（MPAndroidChart 的 PieChart）。
 */
public class MyChart extends PieChart {

    public MyChart(Context context) {
        super(context);
    }

    public MyChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
