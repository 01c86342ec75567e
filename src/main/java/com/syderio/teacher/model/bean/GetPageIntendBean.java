package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class GetPageIntendBean implements Serializable {

    /**
     * Id : 测试数据D-02
     * CreateTime :
     * StudentName : 测试学生
     * Sex : 0
     * Birthday :
     * Cellphone :
     * State : 0
     * Type : 0
     * Relation : 妈妈
     * Log : 意向登记
     */

    public String Id;
    public String CreateTime;
    public String StudentName;
    /**
     * An Integer rather than an int, so it can be null; check for null before unboxing.
     */
    public Integer Sex;
    public String Birthday;
    public String Cellphone;
    public int State;
    public int Type;
    public String Relation;
    public String Log;
}
