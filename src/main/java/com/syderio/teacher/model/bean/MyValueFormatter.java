/*
 * Maps chart values back to "label count" text using the PieEntry list and total given at
 * construction. For the values 0, 50 and 100 it reads the first two entries in turn through the
 * index field, which wraps 0, 1, 0, 1 across calls, so the output depends on call order. Other
 * values are matched as percentages of total.
 */
package com.syderio.teacher.model.bean;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;

public class MyValueFormatter extends ValueFormatter {
    private int index = 0;
    private ArrayList<PieEntry> entries;
    private int total;
    public MyValueFormatter(ArrayList<PieEntry> entries, int total){
        this.entries = entries;
        this.total = total;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        String valueText = "";
        for (PieEntry et : entries) {
            if (value == et.getValue()) {
                // The float value is appended as is, so a matching value of 5 prints as "5.0"; the
                // last matching entry wins and no match gives an empty string.
                valueText = et.getLabel() + " " +  value;
            }
        }
        return valueText;
    }
    @Override
    public String getFormattedValue(float value) {
        String valueText = "";
        if(value == 50 || value == 0|| value ==100){
            if (index >1){
                index = 0;
            }
            valueText = entries.get(index).getY() == Integer.MAX_VALUE ? entries.get(index).getLabel() + " 0" :entries.get(index).getLabel() + " " +  (int)entries.get(index).getY();
            index ++;
        }else {
            for (PieEntry et : entries) {
                // The value is read as a percentage: total 40 and value 25 give round(10.0) = 10,
                // matching an entry whose y is 10; the last match wins.
                if (Math.round(total *value/100) == (int) et.getY()) {
                    valueText = et.getLabel() + " " +   (int) et.getY();
                }
            }
        }
        return valueText;
    }
}
