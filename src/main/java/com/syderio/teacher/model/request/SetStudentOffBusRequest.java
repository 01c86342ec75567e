/*
 * Holds an Ids string, an int Type and a Date string, set by the three-argument constructor or
 * through setters. It does not implement Serializable, so Java serialization of it fails.
 */
package com.syderio.teacher.model.request;

/**
 * TypeDef:设置学生下车
 */
public class SetStudentOffBusRequest {

    private String Ids;
    private int Type;
    private String Date;

    public SetStudentOffBusRequest(String ids, int type, String date) {
        Ids = ids;
        Type = type;
        Date = date;
    }

    public String getDate() {
        return Date;
    }

    public String getIds() {
        return Ids;
    }

    public int getType() {
        return Type;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setIds(String ids) {
        Ids = ids;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * Leaves Ids and Date null and Type 0 until the setters are called.
     */
    public SetStudentOffBusRequest() {
    }
}
