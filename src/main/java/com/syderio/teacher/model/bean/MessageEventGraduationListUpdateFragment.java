/*
 * Carries a count and an optional list of StudentDetailInfo. The count is read and set through
 * getMessage and setMessage.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;
import java.util.List;

public class MessageEventGraduationListUpdateFragment  implements Serializable {

    /*数量*/
    private int messageCount ;
    private List<StudentDetailInfo> studentDetailInfos;

    public int getMessage() {
        return messageCount;
    }

    public void setMessage(int messageCount) {
        this.messageCount = messageCount;
    }



    /**
     * This form leaves studentDetailInfos null.
     */
    public MessageEventGraduationListUpdateFragment(int messageCount){
        this.messageCount = messageCount;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getStudentDetailInfos.
     */
    public MessageEventGraduationListUpdateFragment(int messageCount,   List<StudentDetailInfo> studentDetailInfos ){
        this.messageCount = messageCount;
        this.studentDetailInfos = studentDetailInfos ;
    }

    public List<StudentDetailInfo> getStudentDetailInfos() {
        return studentDetailInfos;
    }

    public void setStudentDetailInfos(List<StudentDetailInfo> studentDetailInfos) {
        this.studentDetailInfos = studentDetailInfos;
    }
}
