/*
 * Holds a video update (class, student, level, remark, id, title). It has only the implicit no-arg
 * constructor, so every value comes from a setter, and unset fields stay null or 0.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;

/**
 * TypeDef:修改视频
 */
public class UpdateAlyVideoRequest implements Serializable {

    private String ClassId;
    private String StudentId;
    private int Level;
    private String Remark;
    private String Id;
    private String Title;

    public String getClassId() {
        return ClassId;
    }

    public String getId() {
        return Id;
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

    /**
     * Each parameter shares its field's name, so the this. prefix is what makes the setter write
     * the field instead of reassigning its own parameter.
     */
    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setLevel(int Level) {
        this.Level = Level;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public void setStudentId(String StudentId) {
        this.StudentId = StudentId;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
}
