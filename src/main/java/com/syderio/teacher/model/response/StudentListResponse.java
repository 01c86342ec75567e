/*
 * Wraps a message, code and a data block that pairs a Total count with a list of StudentInfo
 * entries.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.StudentInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class StudentListResponse implements Serializable {
    public String msg;

    public int code;

    public StudentDatas data;

    public class StudentDatas implements Serializable{
        public int Total;
        public ArrayList<StudentInfo> ListObj;
    }
}
