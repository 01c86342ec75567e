/*
 * Wraps a code and a message around a list of StudentAttendance entries.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.StudentAttendance;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAttendanceCountsResponse implements Serializable {

    public int code;
    public String msg;
    public ArrayList<StudentAttendance> data;

}
