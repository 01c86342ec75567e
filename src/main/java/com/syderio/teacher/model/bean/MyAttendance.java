/*
 * Serializable attendance record for one student: name, time, image path, record id, int type and
 * content text.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class MyAttendance implements Serializable {

    public String STUDENTNAME;
    public String CREATETIME;
    public String IMGPATH;
    public String ATTENDANCE_ID;
    //打卡类型 2:早 3:离校 4:迟到
    public int TYPE;
    public String CONTENT;
}
