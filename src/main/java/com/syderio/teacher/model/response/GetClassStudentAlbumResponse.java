/*
 * Holds a reply with one paged payload: a Total count plus an ArrayList of StudentDetailInfo
 * records in ListObj.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.StudentDetailInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class GetClassStudentAlbumResponse implements Serializable {
    public int code;
    public String msg;
    public GetClassStudentAlbumData data;

    /**
     * A non-static inner class, so each instance keeps a hidden reference to an enclosing response
     * object.
     */
    public class GetClassStudentAlbumData {
        public int Total;
        public ArrayList<StudentDetailInfo> ListObj;
    }
}
