/*
 * Holds a reply whose payload is a list of DayNutritionBean entries, with msg and code.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.DayNutritionBean;

import java.io.Serializable;
import java.util.List;

public class GetDayNutritionResponse implements Serializable {
    public String msg;
    public int code;
    public List<DayNutritionBean> data;
}
