package com.syderio.datescrollerlibrary.listener;

import com.syderio.datescrollerlibrary.DateScrollerDialog;

/**
 * Told the picked range when the user confirms the date scroller.
 */
public interface DateSelectListener {
    void onDateSet(DateScrollerDialog dialog, long startMillis, long endMillis);
}
