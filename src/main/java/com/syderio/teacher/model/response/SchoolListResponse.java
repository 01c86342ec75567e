/*
 * Wraps a status code, message and a flat list of ClassInfoSimple entries, with no total.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.ClassInfoSimple;

import java.io.Serializable;
import java.util.ArrayList;

public class SchoolListResponse implements Serializable {
    public int code;
    public String msg;

    public ArrayList<ClassInfoSimple> data;
}
