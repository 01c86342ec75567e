/*
 * Carries code and msg with an ArrayList of StudentStatusBean entries as data.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.StudentStatusBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetStudentStatusResponse implements Serializable {
    public int code;
    public String msg;
    public ArrayList<StudentStatusBean> data;
}
