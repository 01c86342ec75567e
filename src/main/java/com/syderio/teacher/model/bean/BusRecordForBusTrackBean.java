package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class BusRecordForBusTrackBean implements Serializable {

    /**
     * Type : 0
     * TerminaName :
     * StudentId : 8da0a78b1b8b4355830bed53c6800988
     * StudentName :
     * RecordTime :
     * ClassName :
     * TerminalId : f396d4825f0b459d9350ff4c277baa36
     * StudentImg : be92f834aa3245dd8be6095b619c140f
     * State : 0
     * Img :
     * OnTime :
     * OffTime :
     * PersonName :
     */

    public int Type;
    /**
     * Spelled TerminaName, unlike TerminalId; keep the spelling matching the sample key.
     */
    public String TerminaName;
    public String StudentId;
    public String StudentName;
    public String RecordTime;
    public String ClassName;
    public String TerminalId;
    public String StudentImg;
    /**
     * Type and State are ints that default to 0, the same as the sample values.
     */
    public int State;
    public String Img;
    public String OnTime;
    public String OffTime;
    public String PersonName; // 到校或乘车地点
}
