/*
 * Holds video-creation data (AId, play path, title, remark, class, student and level), all set by
 * the one constructor.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;

public class CreateAIyVideoRequest implements Serializable {
    private String  AId;
    private String Title;
    private String Remark;
    private String ClassId;
    private  String StudentId;
    private int Level;
    /**
     * PlayPath has no getter or setter, so the constructor is the only place it is written and
     * nothing in this class reads it back.
     */
    private String PlayPath;

    /**
     * Note the order: aId, then playPath, then title and remark. All four are Strings, so swapping
     * any of them still compiles.
     */
    public CreateAIyVideoRequest(String aId, String playPath, String title, String remark, String classId, String studentId, int level) {
        AId = aId;
        Title = title;
        Remark = remark;
        ClassId = classId;
        StudentId = studentId;
        Level = level;
        PlayPath = playPath;
    }

    public String getAId() {
        return AId;
    }

    public String getClassId() {
        return ClassId;
    }

    public int getLevel() {
        return Level;
    }

    public String getRemark() {
        return Remark;
    }

    public String getStudentId() {
        return StudentId;
    }

    public String getTitle() {
        return Title;
    }

    public void setAId(String AId) {
        this.AId = AId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public void setTitle(String title) {
        Title = title;
    }


}
