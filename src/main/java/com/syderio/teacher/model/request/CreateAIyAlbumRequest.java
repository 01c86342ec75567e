/*
 * Holds album-creation data: type, title, remark, class, student, level, an image id list and a
 * ToNotSorting int. All are set by the single constructor and can be changed later through
 * setters.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;
import java.util.ArrayList;

public class CreateAIyAlbumRequest implements Serializable {

    private int Type;
    private String Title;
    private String Remark;
    private String ClassId;
    private String StudentId;
    private int Level;
    /**
     * This is the same list object the caller passed, so adding to that list after construction
     * changes this request.
     */
    private ArrayList<String> ImageIds;
    private int ToNotSorting;


    /**
     * Argument order differs from field order: toNotSorting is second, right after type, and level
     * is seventh. All three are ints, so a misplaced value compiles without complaint. The
     * imageIds list is kept by reference, not copied.
     */
    public CreateAIyAlbumRequest(int type, int toNotSorting, String title, String remark, String classId, String studentId, int level, ArrayList<String> imageIds) {
        Type = type;
        Title = title;
        Remark = remark;
        ClassId = classId;
        StudentId = studentId;
        Level = level;
        ImageIds = imageIds;
        ToNotSorting = toNotSorting;
    }

    public String getClassId() {
        return ClassId;
    }

    public ArrayList<String> getImageIds() {
        return ImageIds;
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

    public int getToNotSorting() {
        return ToNotSorting;
    }

    public int getType() {
        return Type;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public void setImageIds(ArrayList<String> imageIds) {
        ImageIds = imageIds;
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

    public void setToNotSorting(int toNotSorting) {
        ToNotSorting = toNotSorting;
    }

    public void setType(int type) {
        Type = type;
    }
}
