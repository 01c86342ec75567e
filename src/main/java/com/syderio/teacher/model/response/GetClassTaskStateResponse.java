/*
 * Holds a reply whose payload is an ArrayList of ClassTaskState entries, with the usual code and
 * msg.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.ClassTaskState;

import java.io.Serializable;
import java.util.ArrayList;

public class GetClassTaskStateResponse implements Serializable {
    public int code;
    public String msg;
    public ArrayList<ClassTaskState> data;
}
