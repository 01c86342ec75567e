/*
 * Names a school, a class and a list of student ids for an edit on that class, built by the
 * constructor and adjustable through setters.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;
import java.util.ArrayList;

public class editStudentRequest implements Serializable {

    private String SchoolId;
    private String ClassId;
    private ArrayList<String> StudentIds;


    /**
     * Keeps the caller's list object itself rather than a copy, so adding or removing ids on it
     * later also changes what getStudentIds returns.
     */
    public editStudentRequest(String schoolId, String classId, ArrayList<String> studentIds) {
        SchoolId = schoolId;
        ClassId = classId;
        StudentIds = studentIds;
    }

    public String getClassId() {
        return ClassId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public ArrayList<String> getStudentIds() {
        return StudentIds;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setStudentIds(ArrayList<String> studentIds) {
        StudentIds = studentIds;
    }
}
