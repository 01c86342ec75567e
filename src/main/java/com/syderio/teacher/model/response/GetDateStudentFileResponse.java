/*
 * Holds a reply with a page of StudentFileDateBean entries in ListObj and a Total count.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.StudentFileDateBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetDateStudentFileResponse implements Serializable {
    public String msg;
    public int code;
    public StudentFileDatas data;

    /**
     * Being a non-static inner Serializable class, serializing it also serializes the enclosing
     * response it references.
     */
    public class StudentFileDatas implements Serializable {
        public int Total;
        public ArrayList<StudentFileDateBean> ListObj;
    }
}
