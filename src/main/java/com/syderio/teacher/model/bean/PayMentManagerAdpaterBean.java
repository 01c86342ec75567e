/*
 * Serializable row for a payment list: id, name, creation and display times, order date range,
 * paid and unpaid counts, and a prepared PieData for its chart.
 */
package com.syderio.teacher.model.bean;

import com.github.mikephil.charting.data.PieData;

import java.io.Serializable;

public class PayMentManagerAdpaterBean implements Serializable {
    public String id;
    public String name;
    public String creatTime;

    /**
     * 展示到adapter上面的时间
     */
    public String showTime;
    public String orderBeginDate;
    public String orderEndDate;
    /**
     * 缴费数量
     */
    public int isPaycount;
    /**
     * 未缴费数量
     */
    public int noPayCount;

    public PieData piedata;
}
