/*
 * Pairs a position with a StudentDetailInfo. The position is read and written through getMessage
 * and setMessage.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class MessageEventUpdateStudent implements Serializable {

    private int position ;
    private StudentDetailInfo studentInfo ;

    public int getMessage() {
        return position;
    }

    public void setMessage(int position) {
        this.position = position;
    }

    public StudentDetailInfo getStudentInfo() {
        return studentInfo;
    }

    public void setStudentInfo(StudentDetailInfo studentInfo) {
        this.studentInfo = studentInfo;
    }

    /**
     * Keeps the given StudentDetailInfo reference, so later edits to that object show through
     * getStudentInfo.
     */
    public MessageEventUpdateStudent(int position, StudentDetailInfo studentInfo){
        this.position = position;
        this.studentInfo = studentInfo ;
    }


}
