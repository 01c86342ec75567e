/*
 * Wraps a code, message and one data block that pairs a Total count with a list of
 * StudentDetailInfo records.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.StudentDetailInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class GetUserStudentCheckListResponse implements Serializable {
    public String msg;
    public int code;
    public StudentBindDatas data;

    public class StudentBindDatas{
        public int Total;
        public ArrayList<StudentDetailInfo> ListObj;
    }
}
