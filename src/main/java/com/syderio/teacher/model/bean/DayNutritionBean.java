package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class DayNutritionBean implements Serializable {

    /**
     * StandardAmount : 227.2
     * Percentage : 103.66%
     * Evaluate : 合格
     * Name : 脂肪(克)
     * SysName : Fat
     */

    public String StandardAmount;
    public String IntakeAmount;
    /**
     * Held as text with its percent sign, e.g. 103.66%, so strip the sign and parse before
     * comparing.
     */
    public String Percentage;
    public String Evaluate;
    public String Name;
    public String SysName;
}
