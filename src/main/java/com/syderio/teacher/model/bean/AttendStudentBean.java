package com.syderio.teacher.model.bean;

import java.io.Serializable;

/**
 * 考勤
 */
public class AttendStudentBean implements Serializable {

    /**
     * Name :
     * ImgPath : b0eecee7598a43558daa647700d89d84
     * IsArtificial : 1
     * StudentId : "学生ID"
     */

    public String Name;
    public String ImgPath;
    /**
     * IsArtificial is an int here but a boolean in AttendanceForStudentAdpaterBean.
     */
    public int IsArtificial;
    public String StudentId;
}
