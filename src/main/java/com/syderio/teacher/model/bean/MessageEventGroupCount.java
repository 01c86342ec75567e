/*
 * Bundles four int counts for work groups, class groups, student groups and teachers. The only
 * constructor sets all four at once, and plain getters and setters expose them afterwards.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class MessageEventGroupCount implements Serializable {

    private int workGroupCount ;
    private int classGroupCount ;
    private int studentGroupCount ;
    private int teacherCount ;

    /**
     * All four parameters are ints, so swapping two arguments compiles and stores the counts in
     * each other's fields. For example, new MessageEventGroupCount(1, 2, 3, 4) gives
     * workGroupCount 1 and teacherCount 4.
     */
    public MessageEventGroupCount(int workGroupCount, int classGroupCount, int studentGroupCount, int teacherCount) {
        this.workGroupCount = workGroupCount;
        this.classGroupCount = classGroupCount;
        this.studentGroupCount = studentGroupCount;
        this.teacherCount = teacherCount;
    }

    public int getWorkGroupCount() {
        return workGroupCount;
    }

    public void setWorkGroupCount(int workGroupCount) {
        this.workGroupCount = workGroupCount;
    }

    public int getClassGroupCount() {
        return classGroupCount;
    }

    public void setClassGroupCount(int classGroupCount) {
        this.classGroupCount = classGroupCount;
    }

    public int getStudentGroupCount() {
        return studentGroupCount;
    }

    public void setStudentGroupCount(int studentGroupCount) {
        this.studentGroupCount = studentGroupCount;
    }

    public int getTeacherCount() {
        return teacherCount;
    }

    public void setTeacherCount(int teacherCount) {
        this.teacherCount = teacherCount;
    }
}
