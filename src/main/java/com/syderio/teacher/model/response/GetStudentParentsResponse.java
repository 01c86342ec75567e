/*
 * Carries code and msg with an unpaged list of parents. Each entry gives a Name, Relation, ImgUrl
 * and CellPhone, and the static nested class can be built on its own.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetStudentParentsResponse implements Serializable {
    public int code;
    public String msg;
    public ArrayList<StudentParentsData> data;

    public static class StudentParentsData implements Serializable{
        public String Name;
        public String Relation;
        public String ImgUrl;
        public String CellPhone;
    }
}
