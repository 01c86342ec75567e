/*
 * Pairs code and msg with StudentHistory, whose Total sits beside an ArrayList of StudentInfo
 * entries for the requested page.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.StudentInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 历史学生
 */

public class GetPageHistoryStudentResponse implements Serializable {
    public int code;
    public String msg;
    public StudentHistory data;

    public class StudentHistory implements Serializable {
        public int Total;
        public ArrayList<StudentInfo> ListObj;
    }
}
