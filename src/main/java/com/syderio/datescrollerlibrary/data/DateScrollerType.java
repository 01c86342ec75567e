package com.syderio.datescrollerlibrary.data;

/**
 * What the date scroller lets the user pick.
 */
public enum DateScrollerType {
    YEAR_MONTH_DAY
}
