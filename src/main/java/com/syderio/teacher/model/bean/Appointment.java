/*
 * Visitor appointment row that can also serve as a sticky header item in a list.
 */
package com.syderio.teacher.model.bean;

import com.cb.sticky.LinearStickyDecoration;

import java.io.Serializable;

public class Appointment extends LinearStickyDecoration.StickyItem implements Serializable {

    /**
     * text and type come only from the constructor. The appointment fields below stay null or zero
     * until they are assigned directly.
     */
    public String text;
    public int type;
    public String AppointmentId; // ""
    public String CID; // "教师ID"
    public String Name; // "访问人姓名"
    public String Cellphone; // "手机号"
    public String Reason; // "拜访原因"
    public String VisitTime; // "拜访时间"
    public String AdmUserId; // "处理人ID"
    public String AdmUserName; // "处理人名称"
    public int Status; // "状态 0: 未处理 1: 已处理 "
    public String CreateTime;


    /**
     * Only the two local fields are set here. Every appointment field keeps its default value.
     */
    public Appointment(String text, int type) {
        this.text = text;
        this.type = type;
    }


}
