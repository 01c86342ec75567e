/*
 * Holds a reply with a page of AttendStudentBean entries and their total.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.AttendStudentBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageAttendStudentResponse {

    public int code;

    public String msg;


    public AttendStudentData data;

    /**
     * Non-static, so each instance holds a reference to an enclosing response.
     */
    public class AttendStudentData implements Serializable{

        public int Total;//总数
        public ArrayList<AttendStudentBean> ListObj;//数据

    }
}
