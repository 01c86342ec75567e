/*
 * Holds a reply whose payload is an ArrayList of ClassInfoSimple entries, with a status code and
 * message.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.ClassInfoSimple;

import java.io.Serializable;
import java.util.ArrayList;

public class GetClassesResponse implements Serializable {


    public int code;

    public String msg;

    /**
     * 数据
     */
    public ArrayList<ClassInfoSimple> data;
}
