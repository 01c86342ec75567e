/*
 * Serializable visitor row of six public strings; the empty constructor leaves all of them null.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class VisitorInfoAdapterBean implements Serializable{
    /**
     * Arguments are stored in the order id, name, sex, number, time, headImg, all as strings, so
     * sex is text here, not an int.
     */
    public VisitorInfoAdapterBean(String id, String name, String sex, String number, String time, String headImg) {
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.number = number;
        this.time = time;
        this.headImg = headImg;
    }

    public VisitorInfoAdapterBean() {
    }

    public String id;
    public String name;
    public String sex;
    public String number;
    public String time;
    public String headImg;
    
}
