/*
 * Groups the top RankDetailBean rows under one date string.
 */
package com.syderio.teacher.model.bean;

import java.util.ArrayList;

public class RankHistoryDetailBean {
    public ArrayList<RankDetailBean> Tops;
    public String Date;
}
